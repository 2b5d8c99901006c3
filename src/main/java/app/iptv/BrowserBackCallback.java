/*
 * Back handling for the content screen, enabled by IcerikActivity.updateViews only while search is
 * open or a category is open on a narrow screen. Back closes the search first, otherwise it goes
 * from the open category back to the category list.
 */
package app.iptv;

import androidx.activity.OnBackPressedCallback;

import com.evnerex.iptv.IcerikActivity;

public final class BrowserBackCallback extends OnBackPressedCallback {
    public final IcerikActivity activity;

    public BrowserBackCallback(IcerikActivity activity) {
        super(false);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.searchActive) {
            activity.clearSearch();
            return;
        }
        activity.categoryOpen = false;
        activity.updateViews();
    }
}
