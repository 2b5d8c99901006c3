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

import androidx.media3.exoplayer.ExoPlayer;

import checks.NullChecks;
import com.evnerex.iptv.OynaticiActivity;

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
            TextView textView = oynaticiActivity.elapsedText;
            textView.setText(DateUtils.formatElapsedTime(progress));
            // During a drag, seeking is held back until release, so each step of the drag does not
            // trigger its own seek.
            if (oynaticiActivity.isSeeking) {
                return;
            }
            ExoPlayer controller = oynaticiActivity.player;
            if (controller != null) {
                controller.seekTo(progress * 1000L);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        NullChecks.checkParameter(seekBar, "b");
        OynaticiActivity oynaticiActivity = this.player;
        oynaticiActivity.isSeeking = true;
        oynaticiActivity.handler.removeCallbacks(oynaticiActivity.hideControlsAction);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        NullChecks.checkParameter(seekBar, "b");
        OynaticiActivity oynaticiActivity = this.player;
        oynaticiActivity.isSeeking = false;
        ExoPlayer controller = oynaticiActivity.player;
        if (controller != null) {
            controller.seekTo(seekBar.getProgress() * 1000L);
        }
        // Refresh comes after the seek and the flag reset, so it sees the new position.
        oynaticiActivity.showControls(false);
    }
}
