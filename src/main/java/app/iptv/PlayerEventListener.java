/*
 * Reacts to player callbacks by steering OynaticiActivity. State changes arm or cancel the
 * activity's stallTask and readyTask on its handler; errors save the resume position and go to
 * handleError; play/pause changes save progress; track changes warn about unsupported audio. Live
 * playback gets a stall timer and treats the end as an error, while non-live items save progress
 * and advance through NowPlaying.items.
 */
package app.iptv;

import android.os.Handler;
import android.widget.Toast;

import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.R;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class PlayerEventListener implements Player.Listener {
    public final OynaticiActivity activity;

    public PlayerEventListener(OynaticiActivity oynaticiActivity) {
        this.activity = oynaticiActivity;
    }

    // Playback states: 2 = buffering, 3 = ready, 4 = ended
    @Override
    public final void onPlaybackStateChanged(int state) {
        OynaticiActivity oynaticiActivity = this.activity;
        boolean live = oynaticiActivity.isLive;
        Runnable runnable = oynaticiActivity.restartAction;
        Handler handler = oynaticiActivity.handler;
        // The stall task is cancelled on every state change, so it only fires when live buffering
        // lasts 25 seconds with no further change.
        handler.removeCallbacks(oynaticiActivity.clearPendingAction);
        if (state == 2) {
            handler.removeCallbacks(runnable);
            if (live) {
                handler.postDelayed(oynaticiActivity.clearPendingAction, 25000L);
            }
        } else if (state == 3) {
            oynaticiActivity.isReady = true;
            // With more than one stream available, the current stream's hls flag is copied into
            // NowPlaying.pending, so the next start tries the kind that worked first.
            if (live && oynaticiActivity.streams.size() > 1) {
                Profile profile = NowPlaying.provider;
                NowPlaying.pending = oynaticiActivity.streams.get(oynaticiActivity.streamIndex).hls;
            }
            oynaticiActivity.showStatus(null);
            oynaticiActivity.showControls(false);
            // readyTask runs 10 seconds after playback becomes ready, unless a later buffering or
            // other non-ended state cancels it first.
            handler.postDelayed(runnable, 10000L);
        } else if (state != 4) {
            handler.removeCallbacks(runnable);
        } else if (live) {
            oynaticiActivity.handleError(null);
        } else {
            // Non-live: after saving progress, the next item plays if one remains. With index 1 of
            // 3 items, 2 < 3 plays the next item; at index 2 the activity finishes.
            oynaticiActivity.savePosition();
            if (NowPlaying.index + 1 < NowPlaying.items.size()) {
                oynaticiActivity.switchChannel(1);
            } else {
                oynaticiActivity.finish();
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Objects.requireNonNull(videoSize, "v");
        String str = "";
        OynaticiActivity oynaticiActivity = this.activity;
        oynaticiActivity.applyAspectRatio();
        int height = videoSize.height;
        // A height of zero or less leaves the resolution text empty.
        if (height > 0) {
            str = oynaticiActivity.getString(R.string.cozunurluk, Integer.valueOf(height));
        }
        Objects.requireNonNull(str);
        oynaticiActivity.showQuality(str);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Objects.requireNonNull(error, "e");
        int code = error.errorCode;
        OynaticiActivity oynaticiActivity = this.activity;
        // Error code 1002 is handled here by calling U and then b on the player, without reaching
        // handleError.
        if (code == 1002) {
            ExoPlayer playbackController = oynaticiActivity.player;
            if (playbackController != null) {
                playbackController.seekToDefaultPosition();
            }
            ExoPlayer mediaPlayerController = oynaticiActivity.player;
            if (mediaPlayerController != null) {
                mediaPlayerController.prepare();
                return;
            }
            return;
        }
        // For non-live content that had started, the player's position from Q0 is kept as
        // resumePosition before the error is handled; with no player the old value stays.
        if (!oynaticiActivity.isLive && oynaticiActivity.isReady) {
            ExoPlayer mediaPlayerController = oynaticiActivity.player;
            oynaticiActivity.resumePosition = mediaPlayerController != null ? mediaPlayerController.getCurrentPosition() : oynaticiActivity.resumePosition;
        }
        oynaticiActivity.handleError(error);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        OynaticiActivity oynaticiActivity = this.activity;
        // Live playback ignores play/pause changes; otherwise the controls are refreshed, and
        // progress is saved whenever playback is not set to play.
        if (oynaticiActivity.isLive) {
            return;
        }
        oynaticiActivity.updatePlayUi();
        if (playWhenReady) {
            return;
        }
        oynaticiActivity.savePosition();
    }

    // Warns when an audio track (type 1) exists but none of them is supported
    @Override
    public final void onTracksChanged(Tracks tracks) {
        Objects.requireNonNull(tracks, "t");
        List<Tracks.Group> groups = tracks.getGroups();
        boolean hasAudio = false;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getType() == C.TRACK_TYPE_AUDIO) {
                hasAudio = true;
                break;
            }
        }

        if (hasAudio && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO)) {
            List<Tracks.Group> groups2 = tracks.getGroups();
            Objects.requireNonNull(groups2, "getGroups(...)");
            // The first audio group's first format supplies the codec name for the message,
            // uppercased with Locale.ROOT so the device locale cannot change the letters; one
            // toast is shown with Toast.LENGTH_LONG.
            int size = groups2.size();
            for (int i = 0; i < size; i++) {
                Tracks.Group next = groups2.get(i);
                TrackGroup trackGroup = next.getMediaTrackGroup();
                if (trackGroup.type == C.TRACK_TYPE_AUDIO) {
                    String str = trackGroup.getFormat(0).sampleMimeType;
                    if (str == null) {
                        str = "";
                    }
                    String codec = str.substring(str.lastIndexOf('/') + 1);
                    Locale locale = Locale.ROOT;
                    String upperCase = codec.toUpperCase(locale);
                    OynaticiActivity oynaticiActivity = this.activity;
                    String string = oynaticiActivity.getString(R.string.ses_desteklenmiyor, upperCase);
                    Toast.makeText(oynaticiActivity, string, 1).show();
                    return;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
