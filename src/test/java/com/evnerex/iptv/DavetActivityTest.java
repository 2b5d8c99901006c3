/*
 * Invite screen (DavetActivity) behind the licence gate. With no stored licence ("izin" in "izin")
 * LicenseLoader fails every invite request with izin_yok before anything is sent to the licence
 * server.
 */
package com.evnerex.iptv;

import static com.evnerex.iptv.IcerikActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class DavetActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    /**
     * The invite screen once its list request has been answered. It is created but not started:
     * the gate finishes a started screen, and a finishing screen drops the replies.
     */
    private static DavetActivity invites() throws InterruptedException {
        DavetActivity activity = Robolectric.buildActivity(DavetActivity.class).create().get();
        waitFor(() -> !activity.busy);
        assertEquals(false, activity.busy);
        return activity;
    }

    @Test
    public void inviteAskedWithDoneKeyWithoutLicenceShowsIzinYok() throws Exception {
        DavetActivity activity = invites();
        assertEquals(activity.getString(R.string.izin_yok), activity.nameLayout.getError().toString());
        activity.nameField.setText("Ali");
        activity.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(true, activity.busy);
        waitFor(() -> !activity.busy);
        assertEquals(activity.getString(R.string.izin_yok), activity.nameLayout.getError().toString());
        assertTrue(activity.progressView.getVisibility() != View.VISIBLE);
        assertEquals(0, activity.listContainer.getChildCount());
    }

    @Test
    public void emptyNameOnDoneKeyShowsNameRequired() throws Exception {
        DavetActivity activity = invites();
        activity.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.davet_ad_gerekli), activity.nameLayout.getError().toString());
    }
}
