/*
 * Profile editor (ProfilDuzenleActivity) behind the licence gate, with the provider stand-in. The
 * gate finishes a started editor in onStart, and ResultHandler drops a check result that reaches a
 * finishing screen; the save tests therefore begin behind the gate with an editor that is created
 * and not started, as the screen is while the check runs.
 */
package com.evnerex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.iptv.Profile;
import app.iptv.ProfileStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ProfilDuzenleActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Every test gets a fresh editor and reads the profile file anew.
        ProfileStore.cachedProfiles = null; // the store's cache outlives the previous test's files
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    @Test
    public void pastedXtreamAddressIsSpreadOverTheFieldsAndSaveStartsTheCheck() {
        ProfilDuzenleActivity editor = Robolectric.buildActivity(ProfilDuzenleActivity.class).setup().get();
        // Pasting a full get.php address into the server field; idling the main looper lets it be
        // split into host, port, user and password before the fields are read.
        editor.serverInput.setText(StubServers.PROVIDER + "/get.php?username=demo&password=demo123");
        ShadowLooper.idleMainLooper();
        assertEquals("127.0.0.1", text(editor.serverInput));
        assertEquals("8089", text(editor.portInput));
        assertEquals("demo", text(editor.usernameInput));
        assertEquals("demo123", text(editor.passwordInput));
        // The pasted address uses http, so the HTTPS option stays off.
        assertFalse(editor.isHttps());

        // This editor went through setup() and is started, so only the in-progress state is
        // checked: the short checking label and the visible progress view.
        editor.saveButton.performClick();
        assertEquals(editor.getString(R.string.denetleniyor_kisa), editor.saveButton.getText().toString());
        assertEquals(View.VISIBLE, editor.progressView.getVisibility());
    }

    /**
     * The editor is only created, not started, so the gate does not finish it and the check result
     * is not dropped; the loop idles up to 200 times, 50 ms apart, until saving ends or the editor
     * finishes.
     */
    private static ProfilDuzenleActivity createdEditor(String user, String password) {
        ProfilDuzenleActivity editor = Robolectric.buildActivity(ProfilDuzenleActivity.class).create().get();
        editor.serverInput.setText("127.0.0.1");
        editor.portInput.setText("8089");
        editor.usernameInput.setText(user);
        editor.passwordInput.setText(password);
        editor.saveButton.performClick();
        for (int i = 0; i < 200 && editor.isSaving && !editor.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption is rethrown as an AssertionError so the helper need not declare a
                // checked exception.
                throw new AssertionError(e);
            }
        }
        return editor;
    }

    @Test
    public void checkedAccountIsSavedAsProfile() {
        ProfilDuzenleActivity editor = createdEditor("demo", "demo123");
        List<Profile> saved = ProfileStore.INSTANCE.loadProfiles(editor);
        assertEquals(1, saved.size());
        // Host and port entered separately are stored as one http server address.
        assertEquals("http://127.0.0.1:8089", saved.get(0).server);
        assertEquals("demo", saved.get(0).username);
    }

    @Test
    public void saveAfterAReadThatFailedOnceKeepsTheStoredProfiles() throws Exception {
        ProfilDuzenleActivity first = createdEditor("demo", "demo123");
        // Overwriting profiller.bin with three bytes it cannot read, and clearing the cache, makes
        // the next load return an empty list.
        Path file = first.getFilesDir().toPath().resolve("profiller.bin");
        byte[] stored = Files.readAllBytes(file);
        Files.write(file, new byte[] {1, 2, 3});
        ProfileStore.cachedProfiles = null;
        assertTrue(ProfileStore.INSTANCE.loadProfiles(first).isEmpty());
        // The original bytes are restored before the second save; expecting two profiles shows the
        // save added to the stored profile instead of writing out the empty list from the failed
        // read.
        Files.write(file, stored);
        createdEditor("demo", "demo123");
        ProfileStore.cachedProfiles = null;
        assertEquals(2, ProfileStore.INSTANCE.loadProfiles(first).size());
    }

    @Test
    public void wrongPasswordShowsLoginErrorAndSavesNothing() {
        // A wrong password stores nothing and shows the login error in the latest dialog.
        ProfilDuzenleActivity editor = createdEditor("demo", "yanlis");
        assertTrue(ProfileStore.INSTANCE.loadProfiles(editor).isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(editor.getString(R.string.hata_giris), message.getText().toString());
    }

    @Test
    public void savedProfileOpensInTheEditorAndIsDeletedAfterConfirming() {
        ProfilDuzenleActivity created = createdEditor("demo", "demo123");
        Profile saved = ProfileStore.INSTANCE.loadProfiles(created).get(0);
        // The "kimlik" extra opens the saved profile, so its fields are filled in from the store.
        ProfilDuzenleActivity editor = Robolectric.buildActivity(ProfilDuzenleActivity.class,
                new android.content.Intent().putExtra("kimlik", saved.id)).create().get();
        assertEquals("demo", text(editor.usernameInput));
        editor.findViewById(R.id.sil).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ProfileStore.INSTANCE.loadProfiles(editor).isEmpty());
    }

    @Test
    public void saveWithEmptyFieldsShowsFieldErrorsAndChecksNothing() {
        ProfilDuzenleActivity editor = Robolectric.buildActivity(ProfilDuzenleActivity.class).setup().get();
        editor.saveButton.performClick();
        // An empty server shows the address error and an empty user the empty-field error;
        // isSaving stays false, so no check was started.
        assertEquals(editor.getString(R.string.alan_adres),
                ((TextInputLayout) editor.findViewById(R.id.sunucu_kutu)).getError().toString());
        assertEquals(editor.getString(R.string.alan_bos),
                ((TextInputLayout) editor.findViewById(R.id.kullanici_kutu)).getError().toString());
        assertFalse(editor.isSaving);
    }
}
