/*
 * A licence call queued on LicenseManager.executor (kind 11): runs the task off the main thread and
 * hands the outcome to the callback on the main thread, null when the call succeeded, otherwise the
 * string resource to show: the message of a MessageException, izin_kapali when the server closed
 * this device (AbortException), izin_hata for any other failure.
 */
package app.tasks;

import app.iptv.AbortException;
import app.iptv.LicenseManager;
import app.iptv.MessageException;

import com.evnerex.iptv.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LicenseRunnable implements Runnable {
    public final Function0<?> task;
    public final Function1<? super Integer, ?> callback;
    public final int kind;

    public LicenseRunnable(Function0<?> task, Function1<? super Integer, ?> callback, int kind) {
        this.task = task;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Integer result;
        try {
            task.invoke();
            result = null;
        } catch (Throwable e) {
            result = messageOf(e);
        }
        Integer message = result;
        LicenseManager.mainHandler.post(() -> callback.invoke(message));
    }

    /** The string resource that tells the user why a licence call failed. */
    public static int messageOf(Throwable e) {
        return e instanceof MessageException ? ((MessageException) e).messageRes
                : e instanceof AbortException ? R.string.izin_kapali : R.string.izin_hata;
    }
}
