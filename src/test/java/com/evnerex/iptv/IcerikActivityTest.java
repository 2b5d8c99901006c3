/*
 * Content browser (IcerikActivity) on the provider stand-in, opened for a saved Xtream profile as a
 * profile card does ("profil" extra). Loads run on background threads, so the main looper is idled
 * in small steps until the wanted rows show.
 */
package com.evnerex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.Channel;
import app.iptv.NowPlaying;
import app.iptv.PlaylistType;
import app.iptv.Profile;
import app.iptv.ProfileStore;
import app.iptv.SortMode;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

/**
 * Every test begins on the content screen of profile p1, freshly saved in setUp, with the
 * provider's data loading on background threads.
 */
@RunWith(RobolectricTestRunner.class)
public class IcerikActivityTest {
    private ActivityController<IcerikActivity> controller;
    private IcerikActivity activity;

    @Before
    public void setUp() throws Exception {
        startWithDemoProfile();
        // The "profil" extra carries the profile id; setup() takes the screen through create,
        // start and resume.
        controller = Robolectric.buildActivity(IcerikActivity.class, new Intent().putExtra("profil", "p1")).setup();
        activity = controller.get();
    }

    /** Starts the stand-ins and saves the Xtream profile "p1" on the provider stand-in in a fresh store. */
    static void startWithDemoProfile() throws Exception {
        StubServers.start();
        ProfileStore.cachedProfiles = null; // the store's cache outlives the previous test's files
        // An Xtream profile pointing at the provider server with the demo credentials; the empty
        // strings and the null are the profile's remaining fields left unset.
        ProfileStore.instance.saveProfile(RuntimeEnvironment.getApplication(), new Profile("p1", PlaylistType.XTREAM,
                "Demo", StubServers.PROVIDER, "demo", "demo123", "", "", null));
    }

    /**
     * Polls up to 200 times, sleeping 50 ms so background threads can post their results and then
     * idling 50 ms of the main looper to run them, about ten seconds in all; on timeout it returns
     * without failing, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The shown row of the list whose title (R.id.ad) reads text, or null. */
    static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found;
        // openAllOfTab scrolls for this reason.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.ad);
            // The whole title text must match exactly; children without an R.id.ad view are
            // skipped.
            if (title != null && text.equals(title.getText().toString())) return child;
        }
        return null;
    }

    private View waitForRow(RecyclerView list, String text) throws InterruptedException {
        // isShown is also required, so a matching row in a list that is currently hidden does not
        // count.
        waitFor(() -> list.isShown() && row(list, text) != null);
        View found = row(list, text);
        assertNotNull(text + " not shown", found);
        return found;
    }

    @Test
    public void liveTabListsTheProvidersChannelsAndSearchFindsOne() throws Exception {
        String all = activity.getString(R.string.tumu);
        View allRow = waitForRow(activity.categoryList, all);
        // Tümü counts all three live channels of the provider: Haber Bir, Haber Iki and Spor Uc.
        assertEquals("3", ((TextView) allRow.findViewById(R.id.sayi)).getText().toString());

        allRow.performClick();
        waitForRow(activity.channelList, "Spor Uc");
        assertNotNull(row(activity.channelList, "Haber Bir"));
        assertNotNull(row(activity.channelList, "Haber Iki"));
        assertEquals(all, activity.titleText.getText().toString());

        // The search button opens the search field; the results hold a group header row such as
        // the live TV title followed by the match count in parentheses.
        activity.findViewById(R.id.ara).performClick();
        activity.searchInput.setText("spor");
        waitForRow(activity.resultList, "Spor Uc");
        assertNotNull(row(activity.resultList, activity.getString(R.string.canli_tv) + " (1)"));
        assertEquals(null, row(activity.resultList, "Haber Bir"));

        // A query with no match leaves a single row, the no-results text, so the adapter holds
        // exactly one item.
        activity.searchInput.setText("yokboyle");
        waitForRow(activity.resultList, activity.getString(R.string.sonuc_yok));
        assertEquals(1, activity.resultList.getAdapter().getItemCount());
    }

    /**
     * Selects tab and opens its Tümü row once the tab's sidebar (more than minRows rows) is loaded
     * and Tümü counts count items. The sidebar starts with the strips, so Tümü is further down.
     */
    private void openAllOfTab(int tab, int minRows, String count) throws InterruptedException {
        String all = activity.getString(R.string.tumu);
        waitForRow(activity.categoryList, all);
        activity.tabLayout.getTabAt(tab).select();
        // Requiring more than minRows rows on a non-null content waits for the new tab's sidebar
        // rather than the previous tab's.
        waitFor(() -> activity.content != null && activity.categoryAdapter.getItemCount() > minRows);
        // Scrolling to the last position attaches the Tümü row below the strips, so row() can find
        // it.
        activity.categoryList.scrollToPosition(activity.categoryAdapter.getItemCount() - 1);
        // Waiting for Tümü's count to equal count ensures it already shows this tab's items, for
        // example "2" films or "1" series, not the previous tab's number.
        waitFor(() -> row(activity.categoryList, all) != null && count.equals(
                ((TextView) row(activity.categoryList, all).findViewById(R.id.sayi)).getText().toString()));
        waitForRow(activity.categoryList, all).performClick();
    }

    /** The next activity this screen started whose class is wanted, or null. */
    private Intent nextStarted(Class<?> wanted) {
        // Started activities of other classes are skipped; the result is null once the queue is
        // empty.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !wanted.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void filmsTabListsFilmsInServerOrderUntilSortedByName() throws Exception {
        openAllOfTab(1, 3, "2");
        waitForRow(activity.channelList, "Gece Treni");
        // In server order Uzak Yol (2015) comes first; after sorting by name Gece Treni does,
        // since G sorts before U.
        assertEquals("Uzak Yol (2015)", firstTitle(activity.channelList));

        activity.sortButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The index of AZ in the content's filter list serves as both the clicked position and the
        // item id.
        int az = activity.content.filters.indexOf(SortMode.AZ);
        dialog.getListView().performItemClick(null, az, az);
        // Idling runs the dialog's dismissal and the posted re-sort before the list is polled.
        ShadowLooper.idleMainLooper();
        waitFor(() -> "Gece Treni".equals(firstTitle(activity.channelList)));
        assertEquals("Gece Treni", firstTitle(activity.channelList));
        // The chosen sort is stored per content type, here under the key sira_FILM.
        assertEquals("AZ", activity.getSharedPreferences("ayar", 0).getString("sira_FILM", null));
    }

    private static String firstTitle(RecyclerView list) {
        // Position 0 comes from the layout manager, so it is the top item of the list, or null
        // while nothing is laid out.
        View first = list.getLayoutManager().findViewByPosition(0);
        return first == null ? null : ((TextView) first.findViewById(R.id.ad)).getText().toString();
    }

    @Test
    public void pickedCategoryShowsOnlyItsChannels() throws Exception {
        View news = waitForRow(activity.categoryList, "Haberler");
        // The Haberler category holds two channels, Haber Bir and Haber Iki, and no sport channel.
        assertEquals("2", ((TextView) news.findViewById(R.id.sayi)).getText().toString());
        news.performClick();
        waitForRow(activity.channelList, "Haber Iki");
        assertEquals(2, activity.channelList.getAdapter().getItemCount());
        assertEquals(null, row(activity.channelList, "Spor Uc"));
        assertEquals("Haberler", activity.titleText.getText().toString());

        // A tapped channel opens the player on the category's list, at that channel.
        row(activity.channelList, "Haber Iki").performClick();
        assertNotNull(nextStarted(OynaticiActivity.class));
        // The player receives the category's list of two channels, with the index set to the
        // tapped channel.
        assertEquals(2, NowPlaying.items.size());
        assertEquals("Haber Iki", ((Channel) NowPlaying.items.get(NowPlaying.index)).name);
        // Recreated, the screen comes back on the same category.
        activity = controller.recreate().get();
        waitForRow(activity.channelList, "Haber Iki");
        assertEquals("Haberler", activity.titleText.getText().toString());
    }

    @Test
    public void starredChannelShowsInTheFavouritesRow() throws Exception {
        waitForRow(activity.categoryList, activity.getString(R.string.tumu)).performClick();
        // The star on the Spor Uc row marks it as a favourite; the back button then returns to the
        // sidebar, where the favourites count updates asynchronously, hence the waitFor on "1".
        waitForRow(activity.channelList, "Spor Uc").findViewById(R.id.yildiz).performClick();
        activity.findViewById(R.id.geri).performClick();
        String favourites = activity.getString(R.string.favoriler);
        waitFor(() -> row(activity.categoryList, favourites) != null && "1".equals(
                ((TextView) row(activity.categoryList, favourites).findViewById(R.id.sayi)).getText().toString()));
        View favouritesRow = waitForRow(activity.categoryList, favourites);
        assertEquals("1", ((TextView) favouritesRow.findViewById(R.id.sayi)).getText().toString());
        favouritesRow.performClick();
        waitForRow(activity.channelList, "Spor Uc");
        assertEquals(1, activity.channelList.getAdapter().getItemCount());
    }

    @Test
    public void seriesTabOpensTheEpisodesOfATappedSeries() throws Exception {
        // The series tab has more sidebar rows than the films tab before its Tümü row, hence
        // minRows 4, and a single series.
        openAllOfTab(2, 4, "1");
        waitForRow(activity.channelList, "Kiyi Kasabasi").performClick();

        Intent next = nextStarted(BolumlerActivity.class);
        assertNotNull(next);
        // The episodes screen gets the series id 201 and the profile id, and the last tab used is
        // saved as DIZI, which makes a new screen open on tab 2.
        assertEquals("201", next.getStringExtra("dizi"));
        assertEquals("p1", next.getStringExtra("profil"));
        assertEquals("DIZI", activity.getSharedPreferences("ayar", 0).getString("son_bolum", null));
        // A fresh start opens on the last tab used.
        IcerikActivity restarted = Robolectric.buildActivity(IcerikActivity.class, new Intent().putExtra("profil", "p1")).setup().get();
        assertEquals(2, restarted.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void m3uSeriesEntryPlaysItsOwnAddress() throws Exception {
        // An M3U profile carries only its playlist address, here the provider's get.php URL with
        // the demo credentials; server, user and password are empty.
        ProfileStore.instance.saveProfile(RuntimeEnvironment.getApplication(), new Profile("p2", PlaylistType.M3U, "Liste",
                "", "", "", StubServers.PROVIDER + "/get.php?username=demo&password=demo123", "", null));
        activity = Robolectric.buildActivity(IcerikActivity.class, new Intent().putExtra("profil", "p2")).setup().get();
        // In an M3U list each series episode is its own entry, named with season and episode, so
        // the tab shows fewer rows before Tümü.
        openAllOfTab(2, 2, "1");
        waitForRow(activity.channelList, "Kiyi Kasabasi S01 E01").performClick();

        assertNotNull(nextStarted(OynaticiActivity.class));
        // The episode plays the address listed in the playlist, not one built from the profile's
        // server and an id.
        assertEquals(StubServers.PROVIDER + "/series/demo/demo123/2011.wav", ((Channel) NowPlaying.items.get(0)).url);
        ActivityController<OynaticiActivity> player = Robolectric.buildActivity(OynaticiActivity.class).setup();
        // The wait ends on either readiness or an error, and the assertion then requires
        // readiness; destroying the player afterwards releases it.
        waitFor(() -> player.get().isReady || player.get().hasError);
        assertTrue(player.get().isReady);
        player.pause().stop().destroy();
    }
}
