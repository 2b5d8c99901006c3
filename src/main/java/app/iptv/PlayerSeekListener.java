/*
 * Connects the player's seek bar to the player activity, treating progress as whole seconds. Touch
 * start sets the activity's seeking flag and cancels its pending handler task. While the flag is
 * set, user moves only update the elapsed label. Release clears the flag, seeks once to the final
 * position and refreshes the screen.
 */
package app.iptv;

import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import checks.NullChecks;
import com.evnerex.iptv.OynaticiActivity;
import media.PlaybackController;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final OynaticiActivity player;

    public PlayerSeekListener(OynaticiActivity oynaticiActivity) {
        this.player = oynaticiActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        NullChecks.checkParameter(seekBar, "b");
        // Only user changes act. For progress 75, the label shows "01:15" and the seek target is
        // 75000 ms.
        if (fromUser) {
            OynaticiActivity oynaticiActivity = this.player;
            TextView textView = oynaticiActivity.gecen;
            if (textView == null) {
                NullChecks.throwUninitialized("gecen");
                throw null;
            }
            textView.setText(DateUtils.formatElapsedTime(progress));
            // During a drag, seeking is held back until release, so each step of the drag does not
            // trigger its own seek.
            if (oynaticiActivity.seeking) {
                return;
            }
            PlaybackController controller = oynaticiActivity.playbackController;
            if (controller != null) {
                controller.seek(5, progress * 1000L);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        NullChecks.checkParameter(seekBar, "b");
        OynaticiActivity oynaticiActivity = this.player;
        oynaticiActivity.seeking = true;
        oynaticiActivity.handler.removeCallbacks(oynaticiActivity.pendingTask);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        NullChecks.checkParameter(seekBar, "b");
        OynaticiActivity oynaticiActivity = this.player;
        oynaticiActivity.seeking = false;
        PlaybackController controller = oynaticiActivity.playbackController;
        if (controller != null) {
            controller.seek(5, seekBar.getProgress() * 1000L);
        }
        // Refresh comes after the seek and the flag reset, so it sees the new position.
        oynaticiActivity.refresh(false);
    }
}
