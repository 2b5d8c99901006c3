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

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSettingsCallback implements Function1<Object, Object> {
    public final int kind;
    public final OynaticiActivity activity;

    public PlayerSettingsCallback(OynaticiActivity oynaticiActivity, int kind) {
        this.kind = kind;
        this.activity = oynaticiActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        OynaticiActivity oynaticiActivity = this.activity;
        switch (kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                Profile currentProfile = NowPlaying.provider;
                // With no current provider in NowPlaying, nothing is stopped or reloaded.
                if (currentProfile != null) {
                    oynaticiActivity.savePosition();
                    // Category, groups and current item are reused from NowPlaying, so only the
                    // list shown in the panel and the integer argument change.
                    NowPlaying.update(currentProfile, NowPlaying.category, oynaticiActivity.channelAdapter.items, intValue, NowPlaying.listener, NowPlaying.current);
                    oynaticiActivity.refreshPanelList();
                    oynaticiActivity.overrideChannel = null;
                    // The value is Long.MIN_VALUE + 1. It is set, together with clearing
                    // currentChannel, before play(0L).
                    oynaticiActivity.resumePosition = -9223372036854775807L;
                    oynaticiActivity.startPlayback(0L);
                }
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                Objects.requireNonNull(str, "id");
                oynaticiActivity.channelAdapter.selectById(str);
                View view = oynaticiActivity.controls;
                // Visibility 0 is VISIBLE, so the controls are only redrawn while the control
                // panel is showing.
                if (view.getVisibility() == 0) {
                    oynaticiActivity.updateOverlayInfo();
                }
                return Unit.INSTANCE;
            case 2:
                int intValue2 = ((Integer) obj).intValue();
                // An index one past the last channel opens more options instead of playing. For
                // example, with 5 channels index 5 calls showMoreOptions.
                if (intValue2 == oynaticiActivity.sortedStreams.size()) {
                    oynaticiActivity.showQualityMenu();
                    return Unit.INSTANCE;
                }
                oynaticiActivity.overrideChannel = oynaticiActivity.sortedStreams.get(intValue2);
                oynaticiActivity.startPlayback(0L);
                return Unit.INSTANCE;
            case 3:
                Channel channel = (Channel) obj;
                Objects.requireNonNull(channel, "y");
                Profile profile = NowPlaying.provider;
                if (profile != null) {
                    // An EPG request is made only when a provider exists and the screen plays live
                    // channels. Otherwise the result is null.
                    if (!oynaticiActivity.isLive) {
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
                Objects.requireNonNull(oynaticiActivity, "c");
                // Mode 0 is MODE_PRIVATE. apply() stores the value asynchronously, and then
                // applyDisplayMode is called.
                oynaticiActivity.getSharedPreferences("ayar", 0).edit().putInt("goruntu", intValue3).apply();
                oynaticiActivity.applyAspectRatio();
                return Unit.INSTANCE;
            default:
                int intValue4 = ((Integer) obj).intValue();
                Objects.requireNonNull(oynaticiActivity, "c");
                oynaticiActivity.getSharedPreferences("ayar", 0).edit().putInt("altyazi_boyu", intValue4).apply();
                PlayerView playerView = oynaticiActivity.playerView;
                // If the player has no subtitle view, only the preference is saved.
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    // 0.0533f equals SubtitleView's default text fraction, so a table entry of 1.0
                    // keeps the default size and 1.5 gives about 0.08.
                    subtitleView.setFractionalTextSize(OynaticiActivity.SUBTITLE_SCALES[intValue4] * 0.0533f);
                }
                return Unit.INSTANCE;
        }
    }
}
