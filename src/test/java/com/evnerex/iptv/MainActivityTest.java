/*
 * Profiles screen (MainActivity) behind the licence gate: profile cards from ProfileStore, the
 * first-run dialog, and the new-version button fed by UpdateManager's check against the update
 * stand-in (stubs/data/surum.json).
 */
package com.evnerex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.iptv.EmptyState;
import app.iptv.PlaylistType;
import app.iptv.Profile;
import app.iptv.ProfileStore;
import app.iptv.SubscriptionInfo;
import app.iptv.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The store's cache and the update state are process-wide; each test starts from a fresh app.
    @Before
    public void setUp() throws Exception {
        StubServers.start();
        ProfileStore.cachedProfiles = null;
        ProfileStore.loadFailed = false;
        UpdateManager.state = EmptyState.instance;
        UpdateManager.listener = null;
    }

    @Test
    public void storedProfileShowsAsCardAndFirstRunDialogIsAccepted() {
        ProfileStore.INSTANCE.saveProfile(app, new Profile("p1", PlaylistType.XTREAM, "Ev", StubServers.PROVIDER,
                "demo", "demo123", "", "", new SubscriptionInfo("Active", 4102444800L, 1, System.currentTimeMillis())));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(1, main.cardContainer.getChildCount());
        View card = main.cardContainer.getChildAt(0);
        assertEquals("Ev", ((TextView) card.findViewById(R.id.ad)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.bilgi)).getText().toString().startsWith("Xtream\nHesap: Etkin\n"));
        assertEquals(View.GONE, card.findViewById(R.id.hata).getVisibility());
        assertEquals(View.GONE, main.emptyText.getVisibility());

        // The edit button opens the editor for this profile.
        shadowOf(app).clearNextStartedActivities();
        card.findViewById(R.id.duzenle).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfilDuzenleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("p1", edit.getStringExtra("kimlik"));

        // First run: the warning shows until it is accepted, and not again afterwards.
        assertTrue(main.dialog.isShowing());
        assertEquals(main.getString(R.string.ilk_uyari),
                ((TextView) main.dialog.findViewById(android.R.id.message)).getText().toString());
        main.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(app.getSharedPreferences("ayar", 0).getBoolean("uyari_tamam", false));
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().dialog);
    }

    @Test
    public void updateCheckShowsTheNewVersionButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IcerikActivityTest.waitFor(() -> main.newVersionButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.newVersionButton.getVisibility());
        assertEquals("Yeni sürüm: 1.1", main.newVersionButton.getText().toString());

        // The button leads to the settings screen, where the update is offered.
        shadowOf(app).clearNextStartedActivities();
        main.newVersionButton.performClick();
        assertEquals(AyarlarActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
