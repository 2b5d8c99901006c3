/*
 * One-argument callback whose kind picks one of two jobs. Kind 0 receives the UpdateState from the
 * account check CardClickListener starts, saves the resulting SubscriptionInfo into the profile
 * and redraws its card on MainActivity. Any other kind receives the row picked in
 * OynaticiActivity's subtitle menu, with the labels in first and the TrackEntry list in second. It
 * applies that choice to the player through rebuilt b2.m_2 parameters.
 */
package app.iptv;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.evnerex.iptv.MainActivity;
import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateCallback implements Function1<Object, Unit> {
    public final int kind;
    public final AppCompatActivity owner;
    public final Serializable first;
    public final Object second;

    public UpdateCallback(AppCompatActivity owner, Serializable id, Object profile, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = id;
        this.second = profile;
    }

    @Override
    public final Unit invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.owner;
                String id = (String) this.first;
                Profile profile = (Profile) this.second;
                StateBase state = (StateBase) arg;
                Objects.requireNonNull(state, "s");
                // The id leaves checkingAccounts first, even when the activity is destroyed, so a
                // later click can start a new check for it.
                activity.checkingAccounts.remove(id);
                if (!activity.isDestroyed()) {
                    ProfileStore store = ProfileStore.INSTANCE;
                    // Save the result only if the profile was not changed meanwhile
                    if (store.findProfile(activity, id) == profile) {
                        SubscriptionInfo yeni;
                        // A successful result supplies its state. An ErrorState records its
                        // message for the card and may still carry info, and any other UpdateState
                        // throws b1.r_2.
                        if (state instanceof PlayerStateHolder) {
                            yeni = ((PlayerStateHolder) state).state;
                        } else {
                            if (!(state instanceof TrackItem)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            TrackItem error = (TrackItem) state;
                            activity.errorMessages.put(id, error.position);
                            yeni = error.source;
                        }
                        // A null SubscriptionInfo leaves the stored profile as it was; otherwise
                        // the profile returned by withAccount is saved.
                        if (yeni != null) {
                            store.saveProfile(activity, profile.withAccount(yeni));
                        }
                    }
                    View kartlar = activity.cardContainer;
                    if (kartlar == null) {
                        Objects.requireNonNull(kartlar, "kartlar");
                        throw null;
                    }
                    // The card is found by its id tag and rebound from the freshly stored profile;
                    // if no view has that tag, nothing is redrawn.
                    View card = kartlar.findViewWithTag(id);
                    if (card != null) {
                        Profile p = store.findProfile(activity, id);
                        if (p != null) {
                            activity.bindAccountCard(card, p);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                OynaticiActivity activity = (OynaticiActivity) this.owner;
                String[] options = (String[]) this.first;
                ArrayList groups = (ArrayList) this.second;
                int selected = (Integer) arg;
                ExoPlayer player = activity.player;
                if (player != null) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("ayar", 0).edit();
                    // builder is seeded with the b2.m_2 from player.B0(), and player.I receives
                    // the rebuilt value at the end.
                    DefaultTrackSelector.Parameters.Builder builder = ((DefaultTrackSelector.Parameters) player.getTrackSelectionParameters()).buildUpon();
                    // The last entry opens the subtitle size choice
                    if (selected == options.length - 1) {
                        String[] sizeOptions = new String[]{
                            activity.getString(R.string.boy_kucuk),
                            activity.getString(R.string.boy_normal),
                            activity.getString(R.string.boy_buyuk),
                            activity.getString(R.string.boy_cok_buyuk)
                        };
                        // The saved "altyazi_boyu" index (default 1) goes through x6.d_2.b with 3
                        // to preselect one of the four sizes; PlayerSettingsCallback kind 5
                        // handles the pick.
                        int sizePos = Math.min(activity.getSharedPreferences("ayar", 0).getInt("altyazi_boyu", 1), 3);
                        activity.showMenu(
                            R.string.altyazi_boyu,
                            sizeOptions,
                            sizePos,
                            true,
                            new PlayerSettingsCallback(activity, 5)
                        );
                        return Unit.INSTANCE;
                    }
                    // Row 0 with an empty groups list does nothing. Otherwise row k, for k ≥ 1,
                    // maps to groups.get(k - 1), because row 0 is the off entry. Example: options
                    // = [off, A, B, size] and two groups; picking 2 selects groups.get(1).
                    if (selected != 0 || !groups.isEmpty()) {
                        // Entry 0 turns subtitles off
                        if (selected == 0) {
                            // Off is saved as "-" under "altyazi" and applied through builder.d(3)
                            // and builder.o(3, true).
                            editor.putString("altyazi", "-").apply();
                            builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                        } else {
                            ChannelRef info = (ChannelRef) groups.get(selected - 1);
                            Tracks.Group group = info.channel;
                            int trackPos = info.index;
                            Format track = group.getMediaTrackGroup().getFormat(trackPos);
                            // A track with a null d field saves an empty string. builder.o(3,
                            // false) and an h1.q1_2 built from the group and trackPos then select
                            // it.
                            String dil = track.language != null ? track.language : "";
                            editor.putString("altyazi", dil).apply();
                            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                            builder.addOverride(new TrackSelectionOverride(info.channel.getMediaTrackGroup(), trackPos));
                        }
                        player.setTrackSelectionParameters(builder.build());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
