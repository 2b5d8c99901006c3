/*
 * Forwards an Integer to the wrapped callback, first refreshing the player activity's controls
 * when enabled is false.
 */
package app.iptv;

import com.evnerex.iptv.OynaticiActivity;

public final class ResultCallback implements r6.l_2 {
    public final OynaticiActivity activity;
    public final r6.l_2 callback;
    public final boolean enabled;

    public ResultCallback(boolean enabled, OynaticiActivity oynaticiActivity, r6.l_2 callback) {
        this.enabled = enabled;
        this.activity = oynaticiActivity;
        this.callback = callback;
    }

    @Override
    public final Object b(Object obj) {
        Integer value = (Integer) obj;
        float[] speeds = OynaticiActivity.PLAYBACK_SPEEDS;
        if (!this.enabled) {
            this.activity.refreshControls();
        }
        this.callback.b(value);
        // The return value is always g6.h_2.c, whatever the wrapped callback returns.
        return g6.h_2.c;
    }
}
