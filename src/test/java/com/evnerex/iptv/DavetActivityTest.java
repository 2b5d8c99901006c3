/*
 * Invite screen (DavetActivity) behind the licence gate. With no stored licence ("izin" in "izin")
 * every invite request is answered at once with izin_yok and nothing is sent to the licence server.
 */
package com.evnerex.iptv;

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

    private static DavetActivity invites() {
        return Robolectric.buildActivity(DavetActivity.class).setup().get();
    }

    @Test
    public void inviteAskedWithDoneKeyWithoutLicenceShowsIzinYok() {
        DavetActivity activity = invites();
        assertEquals(activity.getString(R.string.izin_yok), activity.nameLayout.getError().toString());
        activity.nameField.setText("Ali");
        activity.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.izin_yok), activity.nameLayout.getError().toString());
        assertEquals(false, activity.busy);
        assertTrue(activity.progressView.getVisibility() != View.VISIBLE);
        assertEquals(0, activity.listContainer.getChildCount());
    }

    @Test
    public void emptyNameOnDoneKeyShowsNameRequired() {
        DavetActivity activity = invites();
        activity.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.davet_ad_gerekli), activity.nameLayout.getError().toString());
    }
}
