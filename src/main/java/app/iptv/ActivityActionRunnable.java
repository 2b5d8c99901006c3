/*
 * Runs one of two actions on the content activity, picked by a code given at construction. Code 0
 * rebuilds the categories. Any other code moves focus to the channel list.
 */
package app.iptv;

import android.view.View;

import checks.NullChecks;
import com.evnerex.iptv.IcerikActivity;

public final class ActivityActionRunnable implements Runnable {
    public final int action;
    public final IcerikActivity activity;

    public ActivityActionRunnable(IcerikActivity icerikActivity, int action) {
        this.action = action;
        this.activity = icerikActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentAction = this.action;
        IcerikActivity icerikActivity = this.activity;
        switch (currentAction) {
            case 0:
                int dialogId = IcerikActivity.dialogId;
                icerikActivity.buildCategories();
                return;
            default:
                // The channel list must already be set up. If it is unset, the helper throws, and
                // `throw null` only ends the branch.
                View view = icerikActivity.channelList;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    NullChecks.throwUninitialized("yayinListesi");
                    throw null;
                }
        }
    }
}
