/*
 * Back handling for the player screen, enabled by OynaticiActivity.updateBackState only while the
 * menu or the channel panel is open. Back closes the menu first, otherwise the panel. kind is
 * fixed at construction; the player uses kind 2, and any other kind finishes the screen instead.
 */
package callbacks;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.evnerex.iptv.OynaticiActivity;

public final class PlayerBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final OynaticiActivity activity;

    public PlayerBackCallback(int kind, OynaticiActivity activity) {
        super(false);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind != 2) {
            activity.finish();
            return;
        }
        if (activity.menu.getVisibility() == View.VISIBLE) {
            activity.hideMenu();
        } else if (activity.panel.getVisibility() == View.VISIBLE) {
            activity.hidePanel();
        } else {
            // Nothing is open any more, so the callback steps aside for the default handling.
            activity.updateBackState();
        }
    }
}
