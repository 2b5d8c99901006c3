/*
 * A self-rescheduling Runnable posted on the activity's handler, repeating until removed from it.
 * Mode 0 runs every 15 seconds and calls onPlaybackTick when a player exists and player.K() is
 * true. Any other mode runs every 500 ms and refreshes the controls while the kontrol view is
 * visible.
 */
package app.iptv;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.evnerex.iptv.OynaticiActivity;

public final class PlayerTickTask implements Runnable {
    public final int mode;
    public final OynaticiActivity activity;

    public PlayerTickTask(OynaticiActivity oynaticiActivity, int mode) {
        this.mode = mode;
        this.activity = oynaticiActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                OynaticiActivity playingActivity = this.activity;
                ExoPlayer player = playingActivity.player;
                if (player != null && player.isPlaying()) {
                    playingActivity.savePosition();
                }
                playingActivity.handler.postDelayed(this, 15000L);
                return;
            default:
                OynaticiActivity controlsActivity = this.activity;
                View view = controlsActivity.controls;
                // 0 is View.VISIBLE, so hidden controls are skipped while the timer keeps running.
                if (view.getVisibility() == 0) {
                    controlsActivity.updatePlayUi();
                }
                controlsActivity.handler.postDelayed(this, 500L);
                return;
        }
    }
}
