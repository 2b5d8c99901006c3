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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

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
                this.activity.tick();
                break;
            case 1: {
                // Text that a7.m_2.f0 cannot turn into a number becomes channel 0, which always
                // ends in the kanal_yok toast.
                Integer number = a7.m_2.f0(this.activity.channelInput);
                int channelNumber = 0;
                if (number != null) {
                    channelNumber = number.intValue();
                }
                OynaticiActivity oynaticiActivity = this.activity;
                // The input is cleared and the indicator hidden (8 is View.GONE) before the number
                // is checked, so even a rejected number resets the entry.
                oynaticiActivity.channelInput = "";
                View view = oynaticiActivity.gosterge;
                if (view == null) {
                    s6.g_2.h("gosterge");
                    throw null;
                }
                view.setVisibility(8);
                // Typed numbers are 1-based. With 5 items, "3" selects index 2, while "0" or "7"
                // shows the toast with that number.
                if (1 <= channelNumber && channelNumber <= NowPlaying.items.size()) {
                    NowPlaying.index = channelNumber - 1;
                    oynaticiActivity.pendingChannel = null;
                    oynaticiActivity.playChannel(0L);
                } else {
                    Toast.makeText(oynaticiActivity, oynaticiActivity.getString(R.string.kanal_yok, Integer.valueOf(channelNumber)), 0).show();
                }
                break;
            }
            case 2: {
                o1.c0_2 player = this.activity.player;
                if (player != null) {
                    OynaticiActivity oynaticiActivity3 = this.activity;
                    List streams = oynaticiActivity3.streams;
                    int streamIndex = oynaticiActivity3.streamIndex;
                    s6.g_2.e(streams, "<this>");
                    // An out-of-range streamIndex yields null rather than throwing, and then
                    // nothing is played.
                    StreamEntry streamEntry = (StreamEntry) (streamIndex >= 0 && streamIndex < streams.size() ? streams.get(streamIndex) : null);
                    if (streamEntry != null) {
                        h1.c0_2 clipping = new h1.c0_2();
                        h1.f0_2 drm = new h1.f0_2();
                        List streamKeys = Collections.EMPTY_LIST;
                        y5.w1_2 subtitles = y5.w1_2.n;
                        h1.h0_2 liveConfig = new h1.h0_2();
                        h1.k0_2 requestMetadata = h1.k0_2.d;
                        String address = streamEntry.address;
                        Uri uri = address == null ? null : Uri.parse(address);
                        h1.q0_2 metadataBuilder = new h1.q0_2();
                        Channel channel = oynaticiActivity3.channel;
                        metadataBuilder.a = (channel == null ? OynaticiActivity.currentChannel() : channel).title;
                        h1.r0_2 metadata = new h1.r0_2(metadataBuilder);
                        // Only HLS entries get an explicit MIME type; for the others it stays
                        // null.
                        String mimeType = streamEntry.hls ? "application/x-mpegURL" : null;
                        x5.k_2.p(drm.b == null || drm.a != null);
                        h1.g0_2 drmConfig = null;
                        h1.j0 localConfig;
                        // Without an address there is no local configuration at all. A drm
                        // configuration is added only when drm.a is set.
                        if (uri != null) {
                            if (drm.a != null) {
                                drmConfig = new h1.g0_2(drm);
                            }
                            localConfig = new h1.j0(uri, mimeType, drmConfig, null, streamKeys, null, subtitles, -9223372036854775807L);
                        } else {
                            localConfig = null;
                        }
                        h1.e0_2 clippingConfig = new h1.e0_2(clipping);
                        h1.i0_2 liveConfiguration = new h1.i0_2(liveConfig);
                        // Live channels get the constant -9223372036854775807L, the same value
                        // given to the local configuration, instead of resumePosition. So only
                        // non-live content starts from the saved position; b and i(true) follow
                        // once the item is set.
                        player.w0(new h1.o0_2("", clippingConfig, localConfig, liveConfiguration, metadata, requestMetadata),
                                oynaticiActivity3.isLive ? -9223372036854775807L : oynaticiActivity3.resumePosition);
                        player.b();
                        player.i(true);
                    }
                }
                break;
            }
            case 3:
                // Live playback always hides the controls. Otherwise they are hidden only when a
                // player exists and K returns true.
                if (!this.activity.isLive) {
                    e1.b_2 player = this.activity.player;
                    if (player == null || !player.K()) {
                        return;
                    }
                }
                this.activity.hideControls();
                break;
            case 4: {
                View view2 = this.activity.gosterge;
                if (view2 == null) {
                    s6.g_2.h("gosterge");
                    throw null;
                }
                view2.setVisibility(8);
                break;
            }
            case 5:
                this.activity.setOverlay(null);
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
                    Channel channel = NowPlaying.selectedChannel;
                    if (channel == null) {
                        channel = OynaticiActivity.currentChannel();
                    }
                    s6.g_2.e(contentType, "b");
                    s6.g_2.e(channel, "y");
                    // History for the current category comes from the store loaded for the profile
                    // id. The list is changed in place, and save receives only the activity.
                    ArrayList history = (ArrayList) h6.o_2.d0((LinkedHashMap) PlaybackStateStore.load(oynaticiActivity4, id).history, contentType);
                    Channel last = (Channel) h6.d_2.m0(history);
                    // Move the channel to the front of the recent list, keeping at most 30 entries
                    if (!s6.g_2.a(last != null ? last.id : null, channel.id)) {
                        // Entries matched by MatchPredicate are removed before the insert, so the
                        // channel appears once. With 30 entries and a new channel, the insert
                        // makes 31 and the loop drops the tail. When the entry from h6.d_2.m0
                        // already has this id, nothing is changed or saved.
                        h6.j.j0(history, new MatchPredicate(channel, 0));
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
}
