/*
 * Click handler for a profile card on MainActivity, with kind choosing the action. Kind 0 opens
 * IcerikActivity with the profile id as "profil", and kind 1 starts an account check. Any other
 * kind clears the card's stored error and opens ProfilDuzenleActivity with the id as "kimlik".
 */
package app.iptv;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.MainActivity;
import com.evnerex.iptv.ProfilDuzenleActivity;

public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final Profile profile;

    public CardClickListener(MainActivity activity, Profile profile, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.startActivity(new Intent((Context) this.activity, IcerikActivity.class).putExtra("profil", this.profile.id));
                break;
            case 1: {
                MainActivity activity = this.activity;
                String id = this.profile.id;
                ProfileStore store = ProfileStore.INSTANCE;
                // The profile is looked up again by id rather than reusing the captured one, so a
                // deleted profile is skipped and the check runs on the stored copy.
                Profile profile = store.findProfile(activity, id);
                // Start a refresh only if one is not already running for this account
                if (profile != null && activity.checkingAccounts.add(id)) {
                    // The old error is dropped and the card is rebound before the load starts, so
                    // the card is redrawn without it; UpdateCallback kind 0 later removes the id
                    // from checkingAccounts.
                    activity.errorMessages.remove(id);
                    View kartlar = activity.cardContainer;
                    if (kartlar == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("kartlar");
                        throw null;
                    }
                    View card = kartlar.findViewWithTag(id);
                    if (card != null) {
                        Profile p = store.findProfile(activity, id);
                        if (p != null) {
                            activity.bindAccountCard(card, p);
                        }
                    }
                    NetworkUtils.loadAsync(activity, profile, new UpdateCallback(activity, id, profile, 0));
                }
                break;
            }
            default:
                this.activity.errorMessages.remove(this.profile.id);
                this.activity.startActivity(new Intent((Context) this.activity, ProfilDuzenleActivity.class).putExtra("kimlik", this.profile.id));
        }
    }
}
