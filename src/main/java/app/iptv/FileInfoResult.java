/*
 * An AppUpdateState pairing the UpdateInfo with a file; KilitCallback installs that file when an
 * update is required.
 */
package app.iptv;

import java.io.File;

public final class FileInfoResult extends AppUpdateState {
    public final UpdateInfo info;
    public final File file;

    public FileInfoResult(UpdateInfo bilgi, File file) {
        super();
        s6.g_2.e(bilgi, "bilgi");
        this.info = bilgi;
        this.file = file;
    }
}
