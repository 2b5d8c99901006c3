/*
 * Click handler for MainActivity: kind 0 starts ProfilDuzenleActivity and any other kind starts
 * AyarlarActivity. No extras are attached, unlike the "kimlik" extra that CardClickListener adds
 * when it opens ProfilDuzenleActivity for one profile.
 */
package app.iptv;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.MainActivity;
import com.evnerex.iptv.ProfilDuzenleActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public NavigationClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.startActivity(new Intent((Context) this.activity, ProfilDuzenleActivity.class));
                return;
            default: {
                this.activity.startActivity(new Intent((Context) this.activity, AyarlarActivity.class));
            }
        }
    }
}
