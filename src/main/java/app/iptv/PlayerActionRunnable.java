/*
 * Runs one of several player-screen tasks on OynaticiActivity, chosen by an integer code fixed at
 * construction. Codes 0, 3, 4 and 5 call tick, hide controls, hide the indicator or clear the
 * overlay. Code 1 commits a typed channel number, and 2 builds a media item for the selected
 * stream and starts it. Any other code resets retries and records the current channel in the
 * category's recent history.
 */
package app.iptv;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.R;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class PlayerActionRunnable implements Runnable {
    public final int action;
    public final OynaticiActivity activity;

    public PlayerActionRunnable(OynaticiActivity oynaticiActivity, int action) {
        this.action = action;
        this.activity = oynaticiActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.updatePlayUi();
                break;
            case 1: {
                // Text that a7.m_2.f0 cannot turn into a number becomes channel 0, which always
                // ends in the kanal_yok toast.
                Integer number = parseNumber(this.activity.channelNumberInput);
                int channelNumber = 0;
                if (number != null) {
                    channelNumber = number.intValue();
                }
                OynaticiActivity oynaticiActivity = this.activity;
                // The input is cleared and the indicator hidden (8 is View.GONE) before the number
                // is checked, so even a rejected number resets the entry.
                oynaticiActivity.channelNumberInput = "";
                View view = oynaticiActivity.indicatorText;
                view.setVisibility(8);
                // Typed numbers are 1-based. With 5 items, "3" selects index 2, while "0" or "7"
                // shows the toast with that number.
                if (1 <= channelNumber && channelNumber <= NowPlaying.items.size()) {
                    NowPlaying.index = channelNumber - 1;
                    oynaticiActivity.overrideChannel = null;
                    oynaticiActivity.startPlayback(0L);
                } else {
                    Toast.makeText(oynaticiActivity, oynaticiActivity.getString(R.string.kanal_yok, Integer.valueOf(channelNumber)), 0).show();
                }
                break;
            }
            case 2: {
                ExoPlayer player = this.activity.player;
                if (player != null) {
                    OynaticiActivity oynaticiActivity3 = this.activity;
                    List streams = oynaticiActivity3.streams;
                    int streamIndex = oynaticiActivity3.streamIndex;
                    // An out-of-range streamIndex yields null rather than throwing, and then
                    // nothing is played.
                    StreamEntry streamEntry = (StreamEntry) (streamIndex >= 0 && streamIndex < streams.size() ? streams.get(streamIndex) : null);
                    if (streamEntry != null) {
                        String address = streamEntry.address;
                        Uri uri = address == null ? null : Uri.parse(address);
                        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                        Channel channel = oynaticiActivity3.playingChannel;
                        metadataBuilder.setTitle((channel == null ? OynaticiActivity.currentChannel() : channel).name);
                        MediaMetadata metadata = metadataBuilder.build();
                        // Only HLS entries get an explicit MIME type; for the others it stays
                        // null.
                        String mimeType = streamEntry.hls ? MimeTypes.APPLICATION_M3U8 : null;
                        MediaItem item = new MediaItem.Builder()
                                .setMediaId("")
                                .setUri(uri)
                                .setMimeType(mimeType)
                                .setMediaMetadata(metadata)
                                .build();
                        // Live channels start at the default position (C.TIME_UNSET) instead of
                        // resumePosition. So only non-live content starts from the saved position;
                        // prepare and play follow once the item is set.
                        player.setMediaItem(item,
                                oynaticiActivity3.isLive ? -9223372036854775807L : oynaticiActivity3.resumePosition);
                        player.prepare();
                        player.setPlayWhenReady(true);
                    }
                }
                break;
            }
            case 3:
                // Live playback always hides the controls. Otherwise they are hidden only when a
                // player exists and K returns true.
                if (!this.activity.isLive) {
                    ExoPlayer player = this.activity.player;
                    if (player == null || !player.isPlaying()) {
                        return;
                    }
                }
                this.activity.hideControls();
                break;
            case 4: {
                View view2 = this.activity.indicatorText;
                view2.setVisibility(8);
                break;
            }
            case 5:
                // A stream that stays in buffering is handled as a failure without a cause, which
                // shows the TIMEOUT reason.
                this.activity.handleError(null);
                break;
            case 7:
                this.activity.refreshPanelList();
                break;
            default: {
                OynaticiActivity oynaticiActivity4 = this.activity;
                // The retry counter is reset first, even when no provider profile is set and the
                // history step is skipped.
                oynaticiActivity4.retryCount = 0;
                Profile profile = NowPlaying.provider;
                if (profile != null) {
                    String id = profile.id;
                    ContentType contentType = NowPlaying.category;
                    Channel channel = NowPlaying.current;
                    if (channel == null) {
                        channel = OynaticiActivity.currentChannel();
                    }
                    Objects.requireNonNull(contentType, "b");
                    Objects.requireNonNull(channel, "y");
                    // History for the current category comes from the store loaded for the profile
                    // id. The list is changed in place, and save receives only the activity.
                    ArrayList history = (ArrayList) ((LinkedHashMap) PlaybackStateStore.load(oynaticiActivity4, id).history).get(contentType);
                    Channel last = history.isEmpty() ? null : (Channel) history.get(0);
                    // Move the channel to the front of the recent list, keeping at most 30 entries
                    if (!Objects.equals(last != null ? last.id : null, channel.id)) {
                        // Entries matched by MatchPredicate are removed before the insert, so the
                        // channel appears once. With 30 entries and a new channel, the insert
                        // makes 31 and the loop drops the tail. When the entry from h6.d_2.m0
                        // already has this id, nothing is changed or saved.
                        MatchPredicate matcher = new MatchPredicate(channel, 0);
                        history.removeIf(entry -> (Boolean) matcher.invoke(entry));
                        history.add(0, channel);
                        while (history.size() > 30) {
                            history.remove(history.size() - 1);
                        }
                        PlaybackStateStore.save(oynaticiActivity4);
                    }
                }
                break;
            }
        }
    }

    // Reads a typed channel number; anything that is not a decimal integer gives null.
    private static Integer parseNumber(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
