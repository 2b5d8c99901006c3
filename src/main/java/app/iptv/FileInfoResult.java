/*
 * An AppUpdateState pairing the UpdateInfo with a file; KilitCallback installs that file when an
 * update is required.
 */
package app.iptv;

import java.io.File;
import java.util.Objects;

public final class FileInfoResult extends UpdateState {
    public final UpdateInfo info;
    public final File file;

    public FileInfoResult(UpdateInfo bilgi, File file) {
        super();
        Objects.requireNonNull(bilgi, "bilgi");
        this.info = bilgi;
        this.file = file;
    }
}
