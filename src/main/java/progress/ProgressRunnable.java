/*
 * Posted to the main thread by UpdateManager.downloadUpdate each time the downloaded percentage
 * changes (kind 1): it makes FailureResult(progress, info) the current UpdateManager.state and
 * passes it to the listener.
 */
package progress;

import app.iptv.FailureResult;
import app.iptv.UpdateInfo;
import app.iptv.UpdateManager;
import app.iptv.UpdateState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressRunnable implements Runnable {
    /** Percentage of the APK received, 0 to 100. */
    public final int progress;
    public final int kind;
    public final UpdateInfo info;

    public ProgressRunnable(int progress, int kind, UpdateInfo info) {
        this.progress = progress;
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final void run() {
        // A progress post that arrives after the download has ended (or failed) leaves that final
        // state alone.
        if (!(UpdateManager.state instanceof FailureResult)) {
            return;
        }
        UpdateState state = new FailureResult(progress, info);
        UpdateManager.state = state;
        Function1<? super UpdateState, Unit> listener = UpdateManager.listener;
        if (listener != null) {
            listener.invoke(state);
        }
    }
}
