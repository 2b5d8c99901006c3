/*
 * Forwards an Integer to the wrapped callback, first refreshing the player activity's controls
 * when enabled is false.
 */
package app.iptv;

import com.evnerex.iptv.OynaticiActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1<Object, Object> {
    public final OynaticiActivity activity;
    public final Function1 callback;
    public final boolean enabled;

    public ResultCallback(boolean enabled, OynaticiActivity oynaticiActivity, Function1 callback) {
        this.enabled = enabled;
        this.activity = oynaticiActivity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer value = (Integer) obj;
        if (!this.enabled) {
            this.activity.hideMenu();
        }
        this.callback.invoke(value);
        // The return value is always Unit, whatever the wrapped callback returns.
        return Unit.INSTANCE;
    }
}
