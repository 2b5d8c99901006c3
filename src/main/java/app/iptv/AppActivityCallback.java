/*
 * No-argument callback that runs Uygulama.checkAccess on app.currentActivity, doing nothing when
 * that is null. Both branches are identical, so kind does not change the outcome, and each call
 * returns g6.h_2.c.
 */
package app.iptv;

import android.app.Activity;

import com.evnerex.iptv.Uygulama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppActivityCallback implements Function0<Object>, PendingTask {
    public final int kind;
    public final Uygulama app;

    public AppActivityCallback(Uygulama app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Uygulama app = this.app;
                Activity activity = app.foreground;
                if (activity != null) {
                    app.checkAccess(activity);
                }
                return Unit.INSTANCE;
            }
            default: {
                Uygulama app = this.app;
                Activity activity = app.foreground;
                if (activity != null) {
                    app.checkAccess(activity);
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final void run() {
        invoke();
    }
}
