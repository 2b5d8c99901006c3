/*
 * Player (OynaticiActivity) on the provider stand-in. The player loads over real HTTP threads, so the main looper is idled in small steps until the
 * wanted state shows (retry delays of the live backoff are passed by idling the looper for them).
 */
package com.evnerex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.media3.common.Player;

import app.iptv.Channel;
import app.iptv.ContentType;
import app.iptv.NowPlaying;
import app.iptv.PlaybackProgress;
import app.iptv.PlaybackStateStore;
import app.iptv.PlaylistType;
import app.iptv.Profile;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class OynaticiActivityTest {
    private final Profile profile = new Profile("p1", PlaylistType.XTREAM, "Demo", StubServers.PROVIDER,
            "demo", "demo123", "", "", null);

    private static Channel channel(String id, String name, String ext) {
        return new Channel(id, name, "", "1", ext, "", 0f, 0L, 0);
    }

    private ActivityController<OynaticiActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    // Stops the player so that its media session is released, as leaving the screen does.
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private OynaticiActivity start() {
        controller = Robolectric.buildActivity(OynaticiActivity.class).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier condition, long stepMs) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(stepMs, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void liveChannelReachesReadyAndStepsToTheNext() throws Exception {
        NowPlaying.update(profile, ContentType.CANLI,
                Arrays.asList(channel("1", "Haber Bir", ""), channel("2", "Haber Iki", "")), 0, null, null);
        OynaticiActivity activity = start();
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY, 100);
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
        assertEquals("Haber Bir", activity.titleText.getText().toString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CHANNEL_UP));
        waitFor(() -> "2".equals(activity.playingChannel == null ? null : activity.playingChannel.id)
                && activity.player.getPlaybackState() == Player.STATE_READY, 100);
        assertEquals(1, NowPlaying.index);
        assertEquals("Haber Iki", activity.titleText.getText().toString());
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
    }

    @Test
    public void favouriteButtonAddsThePlayingChannelAndASecondTapRemovesIt() {
        PlaybackStateStore.currentName = ""; // read the fresh profile state, not the previous test's
        NowPlaying.update(profile, ContentType.CANLI, Arrays.asList(channel("1", "Haber Bir", "")), 0, null, null);
        OynaticiActivity activity = start();
        activity.favoriteButton.performClick();
        assertTrue(PlaybackStateStore.containsId(activity, profile.id, ContentType.CANLI, "1"));
        activity.favoriteButton.performClick();
        assertFalse(PlaybackStateStore.containsId(activity, profile.id, ContentType.CANLI, "1"));
    }

    @Test
    public void failingLiveStreamTriesTheNextCandidateThenShowsTheFailure() throws Exception {
        // Stream id 99 is not in the stand-in's data: every address answers 404.
        NowPlaying.update(profile, ContentType.CANLI, Arrays.asList(channel("99", "Yok", "")), 0, null, null);
        OynaticiActivity activity = start();
        waitFor(() -> activity.streamIndex == 1, 100);
        assertEquals(1, activity.streamIndex);
        // Then three live retries (1 s, 2 s, 4 s) before the reason shows.
        waitFor(() -> activity.hasError, 500);
        assertTrue(activity.hasError);
        assertTrue(activity.statusText.getText().toString(),
                activity.statusText.getText().toString().startsWith(
                        activity.getString(R.string.yayin_acilamadi, "").trim()));
    }

    @Test
    public void filmPositionIsSavedAndResumed() throws Exception {
        // Film 101 of the stand-in; a position saved earlier (40 s of 1 h) is resumed.
        PlaybackStateStore.load(org.robolectric.RuntimeEnvironment.getApplication(), profile.id)
                .positions.put("FILM/101", new PlaybackProgress(40000, 3600000));
        NowPlaying.update(profile, ContentType.FILM, Arrays.asList(channel("101", "Film", "mp4")), 0, null, null);
        OynaticiActivity activity = start();
        assertEquals(40000, activity.resumePosition);
        waitFor(() -> activity.isReady, 100);
        assertTrue(activity.isReady);

        // Leaving the player saves the position it reached, with the stream's real duration.
        controller.pause().stop();
        controller = null;
        PlaybackProgress saved = PlaybackStateStore.getPosition(activity, profile.id, ContentType.FILM, "101");
        assertNotNull(saved);
        assertTrue(saved.duration > 0 && saved.duration < 3600000);
    }
}
