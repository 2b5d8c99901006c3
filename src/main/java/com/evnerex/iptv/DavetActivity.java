/*
 * Invite screen. It asks the licence server, with a request that LicenseLoader signs for the
 * stored licence, for this device's invites: "davet_liste" on start, "davet" with the typed name to
 * make a code and "davet_iptal" with a code to cancel one. Requests run one at a time on
 * LicenseManager.executor; the reply, or the message resource of a failure, goes back on the main
 * thread to an InviteResponseHandler, which rebuilds the list (satir_davet rows) and the count.
 */
package com.evnerex.iptv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import app.iptv.ButtonClickListener;
import app.iptv.EditorActionListener;
import app.iptv.InviteDialogClickListener;
import app.iptv.InviteResponseHandler;
import app.iptv.LicenseLoader;
import app.iptv.LicenseManager;
import app.tasks.LicenseRunnable;

import ui.ViewInsets;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

/** Davet ekranı: davet kodu oluşturma, listeleme, paylaşma ve iptal. */
public final class DavetActivity extends AppCompatActivity {
    public static final int REQUEST_NONE = 0;

    /** True while a request is out; a second request waits for the reply of the first. */
    public boolean busy;
    public View progressView;
    public TextInputLayout nameLayout;
    public EditText nameField;
    public TextView remainingText;
    public View submitButton;
    public ViewGroup listContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_davet);
        ViewInsets.apply(findViewById(R.id.kok));
        progressView = findViewById(R.id.cubuk);
        nameLayout = (TextInputLayout) findViewById(R.id.kutu);
        nameField = (EditText) findViewById(R.id.ad);
        remainingText = (TextView) findViewById(R.id.kalan);
        submitButton = findViewById(R.id.dugme);
        listContainer = (ViewGroup) findViewById(R.id.liste);
        findViewById(R.id.geri).setOnClickListener(new ButtonClickListener(this, 0));
        submitButton.setOnClickListener(new ButtonClickListener(this, 1));
        nameField.setOnEditorActionListener(new EditorActionListener(this, 0));
        sendInvite("davet_liste", null);
    }

    /** Asks for a new invite code for the typed name; an empty name only shows an error. */
    public final void submitName() {
        String name = nameField.getText().toString().trim();
        if (name.length() == 0) {
            nameLayout.setError(getString(R.string.davet_ad_gerekli));
            return;
        }
        sendInvite("davet", name);
    }

    /**
     * Sends the request islem with veri (the name or the code, null for the list) through a
     * LicenseLoader; without a stored licence it fails with izin_yok.
     */
    public final void sendInvite(final String islem, final String veri) {
        if (busy) {
            return;
        }
        final InviteResponseHandler handler = new InviteResponseHandler(this, islem, veri);
        busy = true;
        nameLayout.setError(null);
        progressView.setVisibility(View.VISIBLE);
        final Ref.ObjectRef<JSONObject> reply = new Ref.ObjectRef<>();
        final LicenseLoader loader = new LicenseLoader(getApplicationContext(), reply, islem, veri);
        LicenseManager.executor.execute(() -> {
            Integer error = null;
            try {
                loader.invoke();
            } catch (Exception e) {
                error = LicenseRunnable.messageOf(e);
            }
            final Integer message = error;
            LicenseManager.mainHandler.post(() -> handler.invoke(reply.element, message));
        });
    }

    /** Shows one invite code with share and cancel buttons. */
    public final void showInviteCode(String name, String code) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(name)
                .setMessage(getString(R.string.davet_kodu, code))
                .setPositiveButton(R.string.paylas, new InviteDialogClickListener(this, code, 0))
                .setNegativeButton(R.string.davet_iptal_et, new InviteDialogClickListener(this, code, 1))
                .setNeutralButton(R.string.kapat, null)
                .show();
    }
}
