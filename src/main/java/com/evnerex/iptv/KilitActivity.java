/*
 * Lock screen. Uygulama.checkAccess sends the user here, in a new cleared task, while the licence
 * is not GECERLI or an update is required. The user types an invite code and submits it with the
 * button or the keyboard's Done key; LicenseRequestTask activates the device with it on
 * LicenseManager's executor and KilitCallback kind 0 brings back the outcome: null once the licence
 * is stored, which opens MainActivity, otherwise the message to show. While an update is required
 * the screen says so, its button starts the download or the install, and KilitCallback kind 2
 * follows the update state; NetworkWatcher kind 0 retries a failed update check on network changes.
 */
package com.evnerex.iptv;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.iptv.EditorActionListener;
import app.iptv.FailureResult;
import app.iptv.FileInfoResult;
import app.iptv.KilitCallback;
import app.iptv.LicenseManager;
import app.iptv.LicenseRequestTask;
import app.iptv.NetworkWatcher;
import app.iptv.ProfileResult;
import app.iptv.SourceState;
import app.iptv.SubscriptionStatus;
import app.iptv.UpdateInstaller;
import app.iptv.UpdateManager;
import app.iptv.UpdateState;
import app.tasks.LicenseRunnable;

public final class KilitActivity extends AppCompatActivity {
    public static final int REQUEST_NONE = 0;

    public TextView descriptionText;
    public EditText codeInput;
    public TextView errorText;
    public Button submitButton;
    public UpdateInstaller updater;
    public NetworkWatcher networkWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kilit);
        descriptionText = findViewById(R.id.aciklama);
        codeInput = findViewById(R.id.kod);
        errorText = findViewById(R.id.hata);
        submitButton = findViewById(R.id.gonder);
        updater = new UpdateInstaller(this);
        codeInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        submitButton.setOnClickListener(v -> onButton());
    }

    @Override
    protected void onStart() {
        super.onStart();
        UpdateManager.listener = new KilitCallback(this, 2);
        networkWatcher = new NetworkWatcher(0, this);
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkWatcher);
        refreshUi();
    }

    @Override
    protected void onStop() {
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkWatcher);
        if (UpdateManager.listener instanceof KilitCallback) UpdateManager.listener = null;
        super.onStop();
    }

    private void onButton() {
        if (!UpdateManager.isUpdateRequired(this)) {
            submitCode();
            return;
        }
        UpdateState state = UpdateManager.state;
        if (state instanceof ProfileResult) {
            UpdateManager.startUpdate(this, ((ProfileResult) state).info);
        } else if (state instanceof FileInfoResult) {
            updater.install(((FileInfoResult) state).file);
        } else if (!(state instanceof FailureResult)) {
            UpdateManager.checkForUpdates(this);
        }
    }

    /** Sends the typed code to the licence server; an empty field shows its error instead. */
    public final void submitCode() {
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            errorText.setText(R.string.alan_bos);
            return;
        }
        errorText.setText("");
        submitButton.setEnabled(false);
        LicenseManager.executor.execute(new LicenseRunnable(
                new LicenseRequestTask(code, getApplicationContext()), new KilitCallback(this, 0), 11));
    }

    /** Outcome of a submitted code: null when the licence was stored, else the message to show. */
    public final void onCodeResult(Integer code) {
        submitButton.setEnabled(true);
        if (code != null) {
            errorText.setText(code);
        } else if (LicenseManager.checkLicenseStatus(this) == SubscriptionStatus.GECERLI) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            errorText.setText(R.string.izin_hata);
        }
    }

    /** Shows why the app is locked: a required update and its state, or the licence status. */
    public final void refreshUi() {
        boolean required = UpdateManager.isUpdateRequired(this);
        codeInput.setVisibility(required ? View.GONE : View.VISIBLE);
        if (required) {
            UpdateState state = UpdateManager.state;
            descriptionText.setText(R.string.guncelleme_gerekli);
            errorText.setText(state instanceof SourceState ? getString(((SourceState) state).code) : "");
            submitButton.setText(R.string.guncelle);
            submitButton.setEnabled(!(state instanceof FailureResult));
            return;
        }
        submitButton.setText(R.string.izin_gonder);
        SubscriptionStatus status = LicenseManager.checkLicenseStatus(this);
        new KilitCallback(this, 1).invoke(status == SubscriptionStatus.KAPALI ? R.string.izin_kapali
                : status == SubscriptionStatus.DOLDU ? R.string.izin_doldu : R.string.izin_yok);
    }
}
