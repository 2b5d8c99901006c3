/*
 * Bundles the content screen with a SharedPreferences instance, both fixed at construction, as
 * this callback's only state.
 */
package app.iptv;

import android.content.SharedPreferences;

import com.evnerex.iptv.IcerikActivity;

public final class PrefsCallback implements t5.d_2 {
    public final IcerikActivity activity;
    public final SharedPreferences prefs;

    public PrefsCallback(IcerikActivity icerikActivity, SharedPreferences sharedPreferences) {
        this.activity = icerikActivity;
        this.prefs = sharedPreferences;
    }
}
