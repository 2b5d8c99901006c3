/*
 * Settings screen (AyarlarActivity) as the user drives it: option dialogs picked by clicking a row,
 * the stored "ayar" preferences and the button labels, and the way to the invite screen.
 */
package com.evnerex.iptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class AyarlarActivityTest {

    /**
     * Runs once for the whole class, before the first test builds its activity, so every settings
     * screen below starts with the stub servers already started.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    /**
     * AppCompatDelegate's default night mode is process-wide static state, so it is put back to
     * follow-system after each test; otherwise the dark theme picked in one test would still be in
     * force when the next one starts.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * setup() takes the activity through create, start and resume, so its buttons are laid out and
     * respond to performClick.
     */
    private static AyarlarActivity settings() {
        return Robolectric.buildActivity(AyarlarActivity.class).setup().get();
    }

    /** Clicks row {@code row} of the single-choice list in the dialog that is showing. */
    private static void pickInLatestDialog(int row) {
        // The latest dialog is the one the preceding button click opened; its single-choice rows
        // live in the AlertDialog's ListView.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position and id are both passed as the row number, and the view comes from the list's
        // own adapter for that row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Idling the main looper runs the work the click posted, such as dismissing the dialog and
        // relabelling the button, before the asserts read it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void themePickedInDialogIsStoredAppliedAndLabelled() {
        AyarlarActivity activity = settings();
        assertEquals("Tema: Sistem", activity.themeButton.getText().toString());
        activity.themeButton.performClick();
        // Row 2 is stored as tema 2, which AppSetup maps to MODE_NIGHT_YES and the button labels
        // "Koyu".
        pickInLatestDialog(2);
        assertEquals(2, activity.getSharedPreferences("ayar", 0).getInt("tema", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Tema: Koyu", activity.themeButton.getText().toString());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

        // A restart: the process starts with the default mode and Uygulama applies the stored theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Calling the application's onCreate again makes Uygulama read tema 2 from "ayar" and set
        // MODE_NIGHT_YES once more.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void cacheSizePickedInDialogIsStoredAndLabelled() {
        AyarlarActivity activity = settings();
        assertEquals("Önbellek: Normal", activity.cacheButton.getText().toString());
        activity.cacheButton.performClick();
        pickInLatestDialog(2);
        assertEquals(2, activity.getSharedPreferences("ayar", 0).getInt("onbellek", -1));
        assertEquals("Önbellek: Çok (daha az takılma)", activity.cacheButton.getText().toString());
    }

    @Test
    public void mobileQualityAndUpdateNetworkPickedInDialogsAreStoredAndLabelled() {
        AyarlarActivity activity = settings();
        activity.mobileQualityButton.performClick();
        // Row 2 is not stored as its index: kalite_mobil gets the 720 limit itself, and
        // kalite_wifi is never written, so reading it falls back to the -1 default.
        pickInLatestDialog(2);
        assertEquals(720, activity.getSharedPreferences("ayar", 0).getInt("kalite_mobil", -1));
        assertEquals(-1, activity.getSharedPreferences("ayar", 0).getInt("kalite_wifi", -1));
        assertEquals("Mobil veri kalitesi: En çok 720p", activity.mobileQualityButton.getText().toString());

        activity.updateNetworkButton.performClick();
        // Row 1 turns guncelleme_mobil on, the flag GuncellemeIsi checks before running on a
        // metered network.
        pickInLatestDialog(1);
        assertEquals(true, activity.getSharedPreferences("ayar", 0).getBoolean("guncelleme_mobil", false));
        assertEquals("Güncelleme ağı: Wi-Fi ve mobil veri", activity.updateNetworkButton.getText().toString());
    }

    @Test
    public void invitesButtonOpensInviteScreen() {
        AyarlarActivity activity = settings();
        // Each call removes one queued start, so this loop empties the queue and the next read
        // sees only the click's intent.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the lock-screen redirect of the licence gate
        }
        activity.findViewById(R.id.davetler).performClick();
        assertEquals(DavetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
