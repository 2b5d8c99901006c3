/*
 * An AppUpdateState carrying an int code together with the UpdateInfo it applies to.
 */
package app.iptv;

import java.util.Objects;

public final class FailureResult extends UpdateBusyState {
    public final UpdateInfo info;
    public final int code;

    public FailureResult(int code, UpdateInfo bilgi) {
        super();
        Objects.requireNonNull(bilgi, "bilgi");
        this.info = bilgi;
        this.code = code;
    }
}
