/*
 * An AppUpdateState carrying an int code together with the UpdateInfo it applies to.
 */
package app.iptv;

public final class FailureResult extends AppUpdateState {
    public final UpdateInfo info;
    public final int code;

    public FailureResult(int code, UpdateInfo bilgi) {
        super();
        s6.g_2.e(bilgi, "bilgi");
        this.info = bilgi;
        this.code = code;
    }
}
