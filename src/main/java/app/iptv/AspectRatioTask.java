/*
 * Applies a stored aspect ratio to the player's content frame each time it runs. The frame is
 * looked up in the activity's gorunum view at run time, and nothing happens if that view has no
 * exo_content_frame.
 */
package app.iptv;

import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.R;

public final class AspectRatioTask implements Runnable {

    public final OynaticiActivity activity;
    public final float aspectRatio;

    public AspectRatioTask(OynaticiActivity oynaticiActivity, float f) {
        this.activity = oynaticiActivity;
        this.aspectRatio = f;
    }

    @Override
    public final void run() {
        View view = activity.playerView;
        AspectRatioFrameLayout layout = (AspectRatioFrameLayout) view.findViewById(R.id.exo_content_frame);
        if (layout != null) {
            layout.setAspectRatio(aspectRatio);
        }
    }
}
