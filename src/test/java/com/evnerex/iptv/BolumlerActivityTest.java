/*
 * Episodes (BolumlerActivity) of series 201 of the provider stand-in, opened as the content browser
 * opens it ("profil", "dizi", "ad" extras) for a saved Xtream profile.
 */
package com.evnerex.iptv;

import static com.evnerex.iptv.IcerikActivityTest.row;
import static com.evnerex.iptv.IcerikActivityTest.startWithDemoProfile;
import static com.evnerex.iptv.IcerikActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.iptv.Channel;
import app.iptv.ContentType;
import app.iptv.NowPlaying;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BolumlerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the intent's "p1" profile is available when the screen opens.
        startWithDemoProfile();
    }

    private static BolumlerActivity open(String seriesId) {
        Intent intent = new Intent().putExtra("profil", "p1").putExtra("dizi", seriesId).putExtra("ad", "Kiyi Kasabasi");
        return Robolectric.buildActivity(BolumlerActivity.class, intent).setup().get();
    }

    @Test
    public void seasonsAndEpisodesShowAndATappedEpisodePlays() throws Exception {
        BolumlerActivity activity = open("201");
        RecyclerView list = activity.findViewById(R.id.liste);
        // Episodes arrive asynchronously, so the test polls until the last season's episode row
        // appears before counting rows.
        waitFor(() -> row(list, "Kiyi Kasabasi - S02E01") != null);
        assertEquals(View.GONE, activity.bilgi.getVisibility());
        // Five rows: the two season headers plus the three episodes S01E01, S01E02 and S02E01, all
        // asserted below.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(row(list, activity.getString(R.string.sezon, 1)));
        assertNotNull(row(list, activity.getString(R.string.sezon, 2)));
        assertNotNull(row(list, "Kiyi Kasabasi - S01E01"));

        row(list, "Kiyi Kasabasi - S01E02").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first, so queued intents are skipped until the player's
        // appears or the queue runs out.
        while (next != null && !OynaticiActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // Tapping sets NowPlaying's static state: the series category, the tapped episode "2012"
        // at the current index, and series "201" as the current item.
        assertEquals(ContentType.DIZI, NowPlaying.category);
        assertEquals("2012", ((Channel) NowPlaying.items.get(NowPlaying.index)).id);
        assertEquals("201", NowPlaying.current.id);
    }

    @Test
    public void unknownSeriesShowsTheMessageAndTheRetryButton() throws Exception {
        BolumlerActivity activity = open("999");
        waitFor(() -> activity.dene.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.dene.getVisibility());
        assertEquals(View.VISIBLE, activity.bilgi.getVisibility());
        // The message shown must have replaced the loading text, and no rows are added.
        assertNotEquals(activity.getString(R.string.yukleniyor), activity.bilgi.getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.liste)).getAdapter().getItemCount());
    }
}
