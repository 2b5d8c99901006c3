/*
 * Lock screen tests against StubServers: launching MainActivity without a licence sends the app to
 * KilitActivity, and each test builds the lock screen from that very intent. One test submits a
 * code and expects the server's refusal to show, with the submit button enabled again for another
 * try. The other presses the keyboard's Done key on an empty field and expects the empty-field
 * error at once.
 */
package com.evnerex.iptv;

import static com.evnerex.iptv.IcerikActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class KilitActivityTest {

    /**
     * The servers are started once for the whole class rather than before each test.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    private static KilitActivity lockScreenFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen is only built for the intent it starts; the activity itself is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KilitActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KilitActivity.class, next).setup().get();
    }

    @Test
    public void codeSubmittedFromTheLockScreenShowsTheServersRefusal() throws Exception {
        KilitActivity lock = lockScreenFromLauncher();
        assertEquals(lock.getString(R.string.izin_yok), lock.descriptionText.getText().toString());
        lock.codeInput.setText("DAVET-42");
        lock.submitButton.performClick();
        // A non-empty error text means the server's answer has reached the screen.
        waitFor(() -> lock.errorText.length() > 0);
        assertEquals(lock.getString(R.string.izin_kod_yanlis), lock.errorText.getText().toString());
        assertEquals(true, lock.submitButton.isEnabled());
    }

    @Test
    public void emptyCodeOnDoneKeyShowsFieldError() {
        KilitActivity lock = lockScreenFromLauncher();
        lock.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(lock.getString(R.string.alan_bos), lock.errorText.getText().toString());
    }
}
