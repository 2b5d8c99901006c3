/*
 * Settings screen. Every row is a MaterialButton whose label is "name: value" (ayar_satiri): the
 * theme (ThemePicker, "tema" in "ayar"), the Wi-Fi and mobile quality limits
 * (OptionDialogClickListener), the player cache and the update network (ActionClickListener kinds
 * 0 and 1). The update button follows UpdateManager.state, and a button opens the invite screen.
 * Between onStart and onStop this activity's listener is installed on UpdateManager.
 */
package com.evnerex.iptv;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import app.iptv.ActionClickListener;
import app.iptv.ClosedState;
import app.iptv.DispatchLambda;
import app.iptv.FailureResult;
import app.iptv.FileInfoResult;
import app.iptv.IdleState;
import app.iptv.OptionDialogClickListener;
import app.iptv.ProfileResult;
import app.iptv.QualityUtils;
import app.iptv.SettingsClickListener;
import app.iptv.SourceState;
import app.iptv.ThemePicker;
import app.iptv.UpdateInstaller;
import app.iptv.UpdateManager;
import app.iptv.UpdateState;

import kotlin.ranges.RangesKt;
import ui.ViewInsets;

import java.io.File;

/** Ayarlar ekranı: tema, kalite, önbellek, güncelleme ve davetler. */
public final class AyarlarActivity extends AppCompatActivity {
    public MaterialButton themeButton;
    public MaterialButton wifiQualityButton;
    public MaterialButton mobileQualityButton;
    public MaterialButton cacheButton;
    public MaterialButton updateNetworkButton;
    public MaterialButton updateButton;

    /**
     * Installed as UpdateManager.listener in onStart and removed in onStop.
     */
    public final DispatchLambda updateListener = new DispatchLambda(1, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        ViewInsets.apply(findViewById(R.id.kok));
        themeButton = (MaterialButton) findViewById(R.id.tema);
        wifiQualityButton = (MaterialButton) findViewById(R.id.kalite_wifi);
        mobileQualityButton = (MaterialButton) findViewById(R.id.kalite_mobil);
        cacheButton = (MaterialButton) findViewById(R.id.onbellek);
        updateNetworkButton = (MaterialButton) findViewById(R.id.guncelleme_agi);
        updateButton = (MaterialButton) findViewById(R.id.guncelle);
        findViewById(R.id.geri).setOnClickListener(new SettingsClickListener(this, 0));
        updateButton.setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.davetler).setOnClickListener(new SettingsClickListener(this, 2));
        wifiQualityButton.setOnClickListener(new OptionDialogClickListener(R.string.wifi_kalitesi, wifiQualityButton, this, false));
        mobileQualityButton.setOnClickListener(new OptionDialogClickListener(R.string.mobil_kalitesi, mobileQualityButton, this, true));
        String[] cacheOptions = getResources().getStringArray(R.array.onbellek_secenekleri);
        cacheButton.setOnClickListener(new ActionClickListener(this, cacheOptions, cacheButton, 0));
        String[] networkOptions = getResources().getStringArray(R.array.guncelleme_agi_secenekleri);
        updateNetworkButton.setOnClickListener(new ActionClickListener(this, networkOptions, updateNetworkButton, 1));
        refresh();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Applies the current update state at once; later changes reach the activity through
        // updateListener.
        showUpdateState(UpdateManager.state);
        UpdateManager.listener = updateListener;
    }

    @Override
    public final void onStop() {
        // Cleared only if it is still this activity's listener.
        if (UpdateManager.listener == updateListener) {
            UpdateManager.listener = null;
        }
        super.onStop();
    }

    /** Rebuilds every setting label from the "ayar" preferences; the theme picker gets the stored row. */
    public final void refresh() {
        android.content.SharedPreferences prefs = getSharedPreferences("ayar", 0);
        String[] themes = getResources().getStringArray(R.array.temalar);
        int theme = RangesKt.coerceIn(prefs.getInt("tema", 0), 0, themes.length - 1);
        themeButton.setText(getString(R.string.ayar_satiri, getString(R.string.tema), themes[theme]));
        themeButton.setOnClickListener(new ThemePicker(this, themes, theme));
        wifiQualityButton.setText(getString(R.string.ayar_satiri, getString(R.string.wifi_kalitesi),
                QualityUtils.qualityLabel(this, QualityUtils.loadQuality(this, false))));
        mobileQualityButton.setText(getString(R.string.ayar_satiri, getString(R.string.mobil_kalitesi),
                QualityUtils.qualityLabel(this, QualityUtils.loadQuality(this, true))));
        String[] cacheOptions = getResources().getStringArray(R.array.onbellek_secenekleri);
        cacheButton.setText(getString(R.string.ayar_satiri, getString(R.string.onbellek),
                cacheOptions[RangesKt.coerceAtMost(prefs.getInt("onbellek", 1), 2)]));
        String[] networkOptions = getResources().getStringArray(R.array.guncelleme_agi_secenekleri);
        updateNetworkButton.setText(getString(R.string.ayar_satiri, getString(R.string.guncelleme_agi),
                networkOptions[prefs.getBoolean("guncelleme_mobil", false) ? 1 : 0]));
    }

    /**
     * Labels the update button for the state: a check or a download in progress disables it, and
     * every other state names what a click on it does (see SettingsClickListener mode 1).
     */
    public final void showUpdateState(UpdateState state) {
        String label;
        if (state instanceof IdleState) {
            label = getString(R.string.guncelleme_denetleniyor);
        } else if (state instanceof FailureResult) {
            // While downloading, code holds the percentage received so far.
            label = getString(R.string.guncelleme_iniyor, Integer.valueOf(((FailureResult) state).code));
        } else if (state instanceof ProfileResult) {
            label = getString(R.string.guncelleme_var, ((ProfileResult) state).info.versionName);
        } else if (state instanceof FileInfoResult) {
            label = getString(R.string.guncelleme_kur, ((FileInfoResult) state).info.versionName);
        } else if (state instanceof SourceState) {
            label = getString(R.string.guncelleme_tekrar, getString(((SourceState) state).code));
        } else if (state instanceof ClosedState) {
            label = getString(R.string.guncelleme_guncel, UpdateManager.getVersionName(this));
        } else {
            label = getString(R.string.guncelleme_denetle);
        }
        updateButton.setText(label);
        updateButton.setEnabled(!(state instanceof IdleState) && !(state instanceof FailureResult));
    }

    /** A download finished while this screen listens: the file goes to the installer. */
    public final void handleUpdateFile(File file) {
        installUpdate(file);
    }

    /** Hands a downloaded and verified APK to the system installer. */
    public final void installUpdate(File file) {
        new UpdateInstaller(this).install(file);
    }
}
