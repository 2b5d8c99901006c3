/*
 * Carries out player actions for OynaticiActivity, with kind choosing which action the single
 * argument drives. Kind 0 reloads the channel list with a new integer value and restarts playback.
 * Kind 1 refreshes a row by id. Kind 2 plays a channel by index. Kind 3 requests EPG data. Kinds 4
 * and above save a display or subtitle preference and apply it at once. Kinds 0, 1, 2 and 4 and
 * above return g6.h_2.c, while kind 3 returns the EPG request or null.
 */
package app.iptv;

import android.view.View;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.evnerex.iptv.OynaticiActivity;

public final class PlayerSettingsCallback implements r6.l_2 {
    public final int kind;
    public final OynaticiActivity activity;

    public PlayerSettingsCallback(OynaticiActivity oynaticiActivity, int kind) {
        this.kind = kind;
        this.activity = oynaticiActivity;
    }

    @Override // r6.l_2
    public final Object b(Object obj) {
        int kind = this.kind;
        OynaticiActivity oynaticiActivity = this.activity;
        switch (kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                Profile currentProfile = NowPlaying.provider;
                // With no current provider in NowPlaying, nothing is stopped or reloaded.
                if (currentProfile != null) {
                    oynaticiActivity.stopPlayback();
                    // Category, filter and order are reused from NowPlaying, so only the integer
                    // argument changes between the old and new list.
                    NowPlaying.reload(currentProfile, NowPlaying.category, oynaticiActivity.channelAdapter.items, intValue, NowPlaying.filter, NowPlaying.order);
                    oynaticiActivity.refreshChannelList();
                    oynaticiActivity.currentChannel = null;
                    // The value is Long.MIN_VALUE + 1. It is set, together with clearing
                    // currentChannel, before play(0L).
                    oynaticiActivity.startPosition = -9223372036854775807L;
                    oynaticiActivity.play(0L);
                }
                return g6.h_2.c;
            case 1:
                String str = (String) obj;
                s6.g_2.e(str, "id");
                oynaticiActivity.channelAdapter.selectById(str);
                View view = oynaticiActivity.kontrol;
                if (view == null) {
                    s6.g_2.h("kontrol");
                    throw null;
                }
                // Visibility 0 is VISIBLE, so the controls are only redrawn while the control
                // panel is showing.
                if (view.getVisibility() == 0) {
                    oynaticiActivity.refreshControls();
                }
                return g6.h_2.c;
            case 2:
                int intValue2 = ((Integer) obj).intValue();
                // An index one past the last channel opens more options instead of playing. For
                // example, with 5 channels index 5 calls showMoreOptions.
                if (intValue2 == oynaticiActivity.channels.size()) {
                    oynaticiActivity.showMoreOptions();
                    return g6.h_2.c;
                }
                oynaticiActivity.currentChannel = (Channel) oynaticiActivity.channels.get(intValue2);
                oynaticiActivity.play(0L);
                return g6.h_2.c;
            case 3:
                Channel channel = (Channel) obj;
                s6.g_2.e(channel, "y");
                Profile profile = NowPlaying.provider;
                if (profile != null) {
                    // An EPG request is made only when a provider exists and epgEnabled is set.
                    // Otherwise the result is null.
                    if (!oynaticiActivity.epgEnabled) {
                        profile = null;
                    }
                    if (profile != null) {
                        return EpgManager.requestEpg(oynaticiActivity, profile, channel);
                    }
                    return null;
                }
                return null;
            case 4:
                int intValue3 = ((Integer) obj).intValue();
                s6.g_2.e(oynaticiActivity, "c");
                // Mode 0 is MODE_PRIVATE. apply() stores the value asynchronously, and then
                // applyDisplayMode is called.
                oynaticiActivity.getSharedPreferences("ayar", 0).edit().putInt("goruntu", intValue3).apply();
                oynaticiActivity.applyDisplayMode();
                return g6.h_2.c;
            default:
                int intValue4 = ((Integer) obj).intValue();
                s6.g_2.e(oynaticiActivity, "c");
                oynaticiActivity.getSharedPreferences("ayar", 0).edit().putInt("altyazi_boyu", intValue4).apply();
                PlayerView playerView = oynaticiActivity.gorunum;
                if (playerView == null) {
                    s6.g_2.h("gorunum");
                    throw null;
                }
                // If the player has no subtitle view, only the preference is saved.
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    // 0.0533f equals SubtitleView's default text fraction, so a table entry of 1.0
                    // keeps the default size and 1.5 gives about 0.08.
                    subtitleView.setFractionalTextSize(OynaticiActivity.SUBTITLE_SIZES[intValue4] * 0.0533f);
                }
                return g6.h_2.c;
        }
    }
}
