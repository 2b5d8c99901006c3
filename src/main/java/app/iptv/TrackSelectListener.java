/*
 * Acts on a list position chosen on the player screen, and kind decides how. Kind 0 treats items
 * as TrackEntry values: it saves the chosen track's language and rebuilds the player's track
 * parameters around that entry. Any other kind treats items as Category values: it sets the
 * activity's selectedCategory, clears the search box, refreshes the panel list and scrolls it to
 * the top. b is called with the chosen position as an Integer, and every branch returns the same
 * g6.h_2.c value.
 */
package app.iptv;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

import com.evnerex.iptv.OynaticiActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Player'da kullanılan tek tip Function1<Int, Unit> listener'ları temsil eder.
public final class TrackSelectListener implements Function1<Object, Object> {
    public final int kind;
    public final OynaticiActivity activity;
    /**
     * items is read as TrackEntry for kind 0 and as Category for every other kind, so the list
     * passed in must match the kind.
     */
    public final ArrayList items;

    public TrackSelectListener(OynaticiActivity activity, ArrayList items, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ExoPlayer mediaPlayerController = this.activity.player;
                if (mediaPlayerController != null) {
                    // obj is the chosen position; it is unboxed and used directly as the index
                    // into items.
                    ChannelRef selected = (ChannelRef) this.items.get((int) (Integer) obj);
                    String language = selected.channel.getTrackFormat(selected.index).language;
                    if (language != null) {
                        // The language goes to the "ayar" preferences under "ses_dili" only when
                        // the format has one; apply writes asynchronously.
                        this.activity.getSharedPreferences("ayar", 0).edit().putString("ses_dili", language).apply();
                    }
                    TrackSelectionParameters parameters = mediaPlayerController.getTrackSelectionParameters();
                    parameters.getClass();
                    // The builder starts from the player's current parameters (B0), so the new
                    // parameters keep those and add the selected group and track index before
                    // being handed back through I.
                    TrackSelectionParameters.Builder builder = parameters.buildUpon();
                    builder.setOverrideForType(new TrackSelectionOverride(selected.channel.getMediaTrackGroup(), selected.index));
                    mediaPlayerController.setTrackSelectionParameters(builder.build());
                }
                return Unit.INSTANCE;
            }
            default: {
                // Position 0 is the "all" row and maps to null; later positions are shifted down
                // by one, so position 3 selects items.get(2).
                this.activity.selectedGroupId = ((Integer) obj).intValue() == 0 ? null : ((NamedEntry)this.items.get((int) (Integer) obj - 1)).id;
                EditText editText = this.activity.panelSearch;
                editText.getText().clear();
                // The search text is cleared before the refresh, and the list is scrolled to row 0
                // only after the refresh.
                this.activity.refreshPanelList();
                RecyclerView recyclerView = this.activity.panelList;
                recyclerView.scrollToPosition(0);
                return Unit.INSTANCE;
            }
        }
    }
}
