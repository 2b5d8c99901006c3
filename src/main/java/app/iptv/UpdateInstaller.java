/*
 * Hands a downloaded and verified update APK to the system installer through the FileProvider
 * intent that UpdateManager builds.
 */
package app.iptv;

import android.app.Activity;

import java.io.File;

public final class UpdateInstaller {
    public final Activity activity;

    public UpdateInstaller(Activity activity) {
        this.activity = activity;
    }

    public final void install(File file) {
        activity.startActivity(UpdateManager.createInstallIntent(activity, file));
    }
}
