/*
 * The update check that UpdateManager.checkForUpdates queues on its executor. It reads the version
 * file, stores its minimum version under "en_az_surum" in the "ayar" preferences (read by
 * UpdateManager.isUpdateRequired), and then, on the main thread, sets UpdateManager.state to
 * ProfileResult when the file names a newer version code than the installed one, to ClosedState
 * when it does not, or to SourceState(guncelleme_denetlenemedi, null) when the file cannot be read
 * or parsed. The listener gets the new state and pendingRelease runs afterwards, so a minimum that
 * now requires the update sends the user to the lock screen.
 */
package checker;

import android.content.Context;

import app.iptv.AppActivityCallback;
import app.iptv.ClosedState;
import app.iptv.ProfileResult;
import app.iptv.SourceState;
import app.iptv.UpdateInfo;
import app.iptv.UpdateManager;
import app.iptv.UpdateState;

import com.evnerex.iptv.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateCheckRunnable implements Runnable {
    public final Context context;
    /** Selects the "not_tr" notes when true and "not_en" otherwise. */
    public final boolean tr;

    public UpdateCheckRunnable(Context context, boolean tr) {
        this.context = context;
        this.tr = tr;
    }

    @Override
    public final void run() {
        UpdateState result;
        try {
            UpdateInfo info = UpdateManager.fetchVersionInfo(tr);
            context.getSharedPreferences("ayar", 0).edit().putLong("en_az_surum", info.minRequired).apply();
            if (info.versionCode > UpdateManager.getVersionCode(context)) {
                result = new ProfileResult(info);
            } else {
                result = ClosedState.instance;
            }
        } catch (Exception e) {
            // Network errors, a non-200 reply, malformed JSON, missing fields or an APK address
            // outside the update host all end the check the same way.
            result = new SourceState(R.string.guncelleme_denetlenemedi, null);
        }
        UpdateState state = result;
        UpdateManager.mainHandler.post(() -> {
            UpdateManager.state = state;
            Function1<? super UpdateState, Unit> listener = UpdateManager.listener;
            if (listener != null) {
                listener.invoke(state);
            }
            AppActivityCallback release = UpdateManager.pendingRelease;
            if (release != null) {
                release.invoke();
            }
        });
    }
}
