/*
 * The update download that UpdateManager.startUpdate queues on its executor (kind 8). It runs
 * UpdateManager.downloadUpdate and then, on the main thread, sets UpdateManager.state to
 * FileInfoResult(info, file) when the APK was downloaded and verified, or to SourceState with
 * guncelleme_dogrulanamadi (VerificationException) or guncelleme_indirilemedi (any other failure)
 * and the same info, so the update button can start the download again. The listener gets the new
 * state.
 */
package work;

import android.content.Context;

import app.iptv.FileInfoResult;
import app.iptv.SourceState;
import app.iptv.UpdateInfo;
import app.iptv.UpdateManager;
import app.iptv.UpdateState;
import app.iptv.VerificationException;

import com.evnerex.iptv.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LicenseRunnable implements Runnable {
    public final UpdateInfo info;
    public final Context context;
    public final int kind;

    public LicenseRunnable(UpdateInfo info, Context context, int kind) {
        this.info = info;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateState result;
        try {
            File file = UpdateManager.downloadUpdate(context, info);
            result = new FileInfoResult(info, file);
        } catch (Exception e) {
            result = new SourceState(e instanceof VerificationException
                    ? R.string.guncelleme_dogrulanamadi : R.string.guncelleme_indirilemedi, info);
        }
        UpdateState state = result;
        UpdateManager.mainHandler.post(() -> {
            UpdateManager.state = state;
            Function1<? super UpdateState, Unit> listener = UpdateManager.listener;
            if (listener != null) {
                listener.invoke(state);
            }
        });
    }
}
