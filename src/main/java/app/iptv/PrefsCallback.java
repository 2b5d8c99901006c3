/*
 * Bundles the content screen with a SharedPreferences instance, both fixed at construction, as
 * this callback's only state.
 */
package app.iptv;

import android.content.SharedPreferences;

import com.evnerex.iptv.IcerikActivity;
import com.google.android.material.tabs.TabLayout;

public final class PrefsCallback implements TabLayout.OnTabSelectedListener {
    public final IcerikActivity activity;
    public final SharedPreferences prefs;

    public PrefsCallback(IcerikActivity icerikActivity, SharedPreferences sharedPreferences) {
        this.activity = icerikActivity;
        this.prefs = sharedPreferences;
    }

    /** A picked tab becomes the shown content type, is remembered as "son_bolum" and loads. */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ContentType type = (ContentType) tab.getTag();
        prefs.edit().putString("son_bolum", type.name()).apply();
        activity.mediaType = type;
        activity.selectedCategory = null;
        activity.loadContent(false);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
