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

import java.util.Locale;
import java.util.NoSuchElementException;

public final class PlayerEventListener implements h1.d1_2 {
    public final OynaticiActivity activity;

    public PlayerEventListener(OynaticiActivity oynaticiActivity) {
        this.activity = oynaticiActivity;
    }

    // Playback states: 2 = buffering, 3 = ready, 4 = ended
    @Override
    public final void A(int state) {
        OynaticiActivity oynaticiActivity = this.activity;
        boolean live = oynaticiActivity.isLive;
        Runnable runnable = oynaticiActivity.readyTask;
        Handler handler = oynaticiActivity.handler;
        // The stall task is cancelled on every state change, so it only fires when live buffering
        // lasts 25 seconds with no further change.
        handler.removeCallbacks(oynaticiActivity.stallTask);
        if (state == 2) {
            handler.removeCallbacks(runnable);
            if (live) {
                handler.postDelayed(oynaticiActivity.stallTask, 25000L);
            }
        } else if (state == 3) {
            oynaticiActivity.hasStarted = true;
            // With more than one stream available, the current stream's hls flag is copied into
            // NowPlaying.needsReset.
            if (live && oynaticiActivity.streams.size() > 1) {
                Profile profile = NowPlaying.provider;
                NowPlaying.needsReset = ((StreamEntry) oynaticiActivity.streams.get(oynaticiActivity.streamIndex)).hls;
            }
            oynaticiActivity.showMessage(null);
            oynaticiActivity.setLoading(false);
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
            oynaticiActivity.saveProgress();
            if (NowPlaying.index + 1 < NowPlaying.items.size()) {
                oynaticiActivity.playRelative(1);
            } else {
                oynaticiActivity.finish();
            }
        }
    }

    @Override
    public final void b(h1.a2_2 videoSize) {
        s6.g_2.e(videoSize, "v");
        String str = "";
        float[] ratios = OynaticiActivity.aspectRatios;
        OynaticiActivity oynaticiActivity = this.activity;
        oynaticiActivity.resetOverlay();
        int height = videoSize.b;
        // A height of zero or less leaves the resolution text empty.
        if (height > 0) {
            str = oynaticiActivity.getString(R.string.cozunurluk, Integer.valueOf(height));
        }
        s6.g_2.b(str);
        oynaticiActivity.showResolution(str);
    }

    @Override
    public final void t(h1.y0_2 error) {
        s6.g_2.e(error, "e");
        int code = error.j;
        OynaticiActivity oynaticiActivity = this.activity;
        // Error code 1002 is handled here by calling U and then b on the player, without reaching
        // handleError.
        if (code == 1002) {
            e1.b_2 playbackController = oynaticiActivity.player;
            if (playbackController != null) {
                playbackController.U();
            }
            o1.c0_2 mediaPlayerController = oynaticiActivity.player;
            if (mediaPlayerController != null) {
                mediaPlayerController.b();
                return;
            }
            return;
        }
        // For non-live content that had started, the player's position from Q0 is kept as
        // resumePosition before the error is handled; with no player the old value stays.
        if (!oynaticiActivity.isLive && oynaticiActivity.hasStarted) {
            o1.c0_2 mediaPlayerController2 = oynaticiActivity.player;
            oynaticiActivity.resumePosition = mediaPlayerController2 != null ? mediaPlayerController2.Q0() : oynaticiActivity.resumePosition;
        }
        oynaticiActivity.handleError(error);
    }

    @Override
    public final void x(int reason, boolean playWhenReady) {
        OynaticiActivity oynaticiActivity = this.activity;
        // Live playback ignores play/pause changes; otherwise the controls are refreshed, and
        // progress is saved whenever playback is not set to play.
        if (oynaticiActivity.isLive) {
            return;
        }
        oynaticiActivity.updateControls();
        if (playWhenReady) {
            return;
        }
        oynaticiActivity.saveProgress();
    }

    // Warns when an audio track (type 1) exists but none of them is supported
    @Override
    public final void v(h1.w1_2 tracks) {
        s6.g_2.e(tracks, "t");
        y5.m0_2 groups = tracks.a;
        boolean hasAudio = false;
        for (int i = 0; i < groups.size(); i++) {
            if (((h1.v1_2) groups.get(i)).b.c == 1) {
                hasAudio = true;
                break;
            }
        }

        if (hasAudio && !tracks.b(1)) {
            y5.m0_2 groups2 = tracks.a;
            s6.g_2.d(groups2, "getGroups(...)");
            // The first audio group's first format supplies the codec name for the message,
            // uppercased with Locale.ROOT so the device locale cannot change the letters; one
            // toast is shown with Toast.LENGTH_LONG.
            int size = groups2.size();
            for (int i = 0; i < size; i++) {
                h1.v1_2 next = (h1.v1_2) groups2.get(i);
                h1.p1_2 trackGroup = next.b;
                if (trackGroup.c == 1) {
                    String str = trackGroup.d[0].p;
                    if (str == null) {
                        str = "";
                    }
                    String codec = a7.f_2.B0(str, '/');
                    Locale locale = Locale.ROOT;
                    String upperCase = codec.toUpperCase(locale);
                    s6.g_2.d(upperCase, "toUpperCase(...)");
                    OynaticiActivity oynaticiActivity = this.activity;
                    String string = oynaticiActivity.getString(R.string.ses_desteklenmiyor, upperCase);
                    s6.g_2.d(string, "getString(...)");
                    Toast.makeText(oynaticiActivity, string, 1).show();
                    return;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
