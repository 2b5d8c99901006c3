/*
 * Profile editor (ProfilDuzenleActivity) behind the licence gate, with the provider stand-in. The
 * gate finishes the editor in onStart, and ResultHandler drops a check result that reaches a
 * finishing screen, so these tests end at the start of the provider check: the save itself and
 * the wrong-password dialog cannot be reached without a licence.
 */
package com.evnerex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ProfilDuzenleActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    @Test
    public void pastedXtreamAddressIsSpreadOverTheFieldsAndSaveStartsTheCheck() {
        ProfilDuzenleActivity editor = Robolectric.buildActivity(ProfilDuzenleActivity.class).setup().get();
        editor.serverInput.setText(StubServers.PROVIDER + "/get.php?username=demo&password=demo123");
        ShadowLooper.idleMainLooper();
        assertEquals("127.0.0.1", text(editor.serverInput));
        assertEquals("8089", text(editor.portInput));
        assertEquals("demo", text(editor.usernameInput));
        assertEquals("demo123", text(editor.passwordInput));
        assertFalse(editor.isHttps());

        editor.saveButton.performClick();
        assertEquals(editor.getString(R.string.denetleniyor_kisa), editor.saveButton.getText().toString());
        assertEquals(View.VISIBLE, editor.progressView.getVisibility());
    }

    @Test
    public void saveWithEmptyFieldsShowsFieldErrorsAndChecksNothing() {
        ProfilDuzenleActivity editor = Robolectric.buildActivity(ProfilDuzenleActivity.class).setup().get();
        editor.saveButton.performClick();
        assertEquals(editor.getString(R.string.alan_adres),
                ((TextInputLayout) editor.findViewById(R.id.sunucu_kutu)).getError().toString());
        assertEquals(editor.getString(R.string.alan_bos),
                ((TextInputLayout) editor.findViewById(R.id.kullanici_kutu)).getError().toString());
        assertFalse(editor.isSaving);
    }
}
