/*
 * Shows the saved playlist profiles as cards and keeps a new-version button in step with the
 * update checker. Every onStart reloads profiles from ProfileStore, rebuilds all cards and fills
 * each one through bindAccountCard, which reads the shared checkingAccounts set and errorMessages
 * map by profile id. onCreate shows a first-run dialog while the "uyari_tamam" preference is false
 * and starts an update check only from the empty state. The notification permission request waits
 * until that flag is true. Between onStart and onStop this activity's listener is installed on
 * UpdateManager.
 */
package com.evnerex.iptv;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.iptv.SubscriptionInfo;
import app.iptv.DispatchLambda;
import app.iptv.Profile;
import app.iptv.ProfileStore;
import app.iptv.UpdateInfo;
import app.iptv.EmptyState;
import app.iptv.SourceState;
import app.iptv.FileInfoResult;
import app.iptv.PlaylistType;
import app.iptv.FailureResult;
import app.iptv.NavigationClickListener;
import app.iptv.DialogSelectListener;
import app.iptv.ProfileResult;
import app.iptv.CardClickListener;
import app.iptv.UpdateState;
import app.iptv.UpdateManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;
import ui.ViewInsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


public final class MainActivity extends AppCompatActivity {
    public ViewGroup cardContainer;
    public View emptyText;
    public View brokenText;
    public MaterialButton addButton;
    public MaterialButton newVersionButton;
    public AlertDialog dialog;

    public final androidx.activity.result.ActivityResultLauncher<String> notificationPermissionLauncher;
    /**
     * Profile ids whose check is running; for these, bindAccountCard hides the error line and
     * shows the short checking label.
     */
    public final HashSet checkingAccounts = new HashSet();
    /**
     * Maps a profile id to a string resource id for its card's error line; onStart drops ids whose
     * profile is gone.
     */
    public final HashMap errorMessages = new HashMap();

    /**
     * Installed as UpdateManager.listener in onStart and removed in onStop.
     */
    public final DispatchLambda refreshListener = new DispatchLambda(7, this);

    public MainActivity() {
        ActivityResultCallback<Boolean> callback = granted -> { };
        // Used by requestNotificationPermission to ask for POST_NOTIFICATIONS.
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), callback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final View main = findViewById(R.id.kok);
        ViewInsets.apply(main);
        View cards = findViewById(R.id.kartlar);
        cardContainer = (ViewGroup) cards;
        View empty = findViewById(R.id.bos);
        emptyText = empty;
        View broken = findViewById(R.id.bozuk);
        brokenText = broken;
        View ekle = findViewById(R.id.ekle);
        addButton = (MaterialButton) ekle;
        View yeniSurum = findViewById(R.id.yeni_surum);
        newVersionButton = (MaterialButton) yeniSurum;
        MaterialButton add = addButton;
        add.setOnClickListener(new NavigationClickListener(this, 0));
        // Shared by the settings button and the new-version button
        NavigationClickListener settingsListener = new NavigationClickListener(this, 1);
        findViewById(R.id.ayarlar).setOnClickListener(settingsListener);
        MaterialButton newVersion = newVersionButton;
        newVersion.setOnClickListener(settingsListener);
        SharedPreferences prefs = getSharedPreferences("ayar", 0);
        // The first-run dialog appears only while "uyari_tamam" in the "ayar" preferences is
        // false.
        if (!prefs.getBoolean("uyari_tamam", false)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage(builder.getContext().getText(R.string.ilk_uyari));
            builder.setCancelable(false);
            // Kept in a field so onDestroy can dismiss it.
            this.dialog = builder.setPositiveButton(R.string.anladim, new DialogSelectListener(this, 1)).show();
        }
        // A check starts only while the state is still EmptyState, so once it holds any other
        // state, a recreated activity does not start another.
        if (UpdateManager.state instanceof EmptyState) {
            UpdateManager.checkForUpdates(this);
        }
    }

    @Override
    public final void onDestroy() {
        AlertDialog shownDialog = dialog;
        // Null when onCreate built no dialog, e.g. after the warning was already accepted.
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!isFinishing()) {
            requestNotificationPermission();
        }
        // Profiles are reloaded on every start, so changes made on other screens appear when the
        // user comes back.
        List profiles = ProfileStore.instance.loadProfiles(this);
        Set errorKeys = errorMessages.keySet();
        ArrayList ids = new ArrayList(profiles.size());
        for (final Object entry : profiles) {
            ids.add(((Profile) entry).id);
        }
        // Drop errors of profiles that no longer exist
        errorKeys.retainAll(CollectionsKt.toSet(ids));
        ViewGroup container = cardContainer;
        // Cards are rebuilt from scratch; without this, each start would append a second copy of
        // every card.
        container.removeAllViews();

        for (final Object entry : profiles) {
            final Profile item = (Profile) entry;
            LayoutInflater inflater = getLayoutInflater();
            ViewGroup parent = cardContainer;
            View view = inflater.inflate(R.layout.kart_profil, parent, false);
            ViewGroup kartlar = cardContainer;
            kartlar.addView(view);
            view.setTag(item.id);
            view.findViewById(R.id.izle).setOnClickListener(new CardClickListener(this, item, 0));
            view.findViewById(R.id.denetle).setOnClickListener(new CardClickListener(this, item, 1));
            view.findViewById(R.id.duzenle).setOnClickListener(new CardClickListener(this, item, 2));
            bindAccountCard(view, item);
        }

        View empty = emptyText;
        // 0 is VISIBLE and 8 is GONE; the empty text shows only when there are no profiles.
        empty.setVisibility(profiles.isEmpty() ? 0 : 8);
        // The broken-data notice follows the store's static loadFailed flag, independent of how
        // many profiles loaded.
        int brokenVisibility = ProfileStore.loadFailed ? 0 : 8;
        View broken = brokenText;
        broken.setVisibility(brokenVisibility);
        if (profiles.isEmpty()) {
            MaterialButton add = addButton;
            // With no cards on screen, focus goes to the add button.
            add.requestFocus();
        }
        // Applies the current update state at once; later changes reach the activity through
        // refreshListener.
        updateNewVersionButton(UpdateManager.state);
        UpdateManager.listener = refreshListener;
    }

    @Override
    public final void onStop() {
        // Cleared only if it is still this activity's listener, so one installed by another
        // instance in the meantime stays.
        if (UpdateManager.listener == refreshListener) {
            UpdateManager.listener = null;
        }
        super.onStop();
    }

    public final void requestNotificationPermission() {
        SharedPreferences prefs = getSharedPreferences("ayar", 0);
        // Below API 33 nothing is asked. The "bildirim_soruldu" flag is saved before launching, so
        // the request happens at most once, whatever the user answers.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean warningAccepted = prefs.getBoolean("uyari_tamam", false);
            boolean requested = prefs.getBoolean("bildirim_soruldu", false);
            if (warningAccepted) {
                if (!requested) {
                    prefs.edit().putBoolean("bildirim_soruldu", true).apply();
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
        }
    }

    public final void bindAccountCard(View view, Profile profile) {
        TextView ad = (TextView) view.findViewById(R.id.ad);
        String name = profile.name;
        String id = profile.id;
        ad.setText(name);
        SubscriptionInfo account = profile.account;
        ArrayList info = new ArrayList();
        String typeText;
        // Every type other than XTREAM is labelled as M3U.
        if (profile.type == PlaylistType.XTREAM) {
            typeText = getString(R.string.tur_xtream);
        } else {
            typeText = getString(R.string.tur_m3u);
        }
        info.add(typeText);

        // Without account data the card shows only the type line, and no error is derived.
        if (account != null) {
            boolean isExpired = account.isExpired();
            String status = account.status;
            // Expiry overrides the server status. A non-empty status other than the four known
            // ones is shown as received; an empty one becomes the unknown text.
            if (isExpired) {
                status = getString(R.string.durum_bitti);
            } else if (status.equalsIgnoreCase("Active")) {
                status = getString(R.string.durum_etkin);
            } else if (status.equalsIgnoreCase("Trial")) {
                status = getString(R.string.durum_deneme);
            } else if (status.equalsIgnoreCase("Banned")) {
                status = getString(R.string.durum_engelli);
            } else if (status.equalsIgnoreCase("Disabled")) {
                status = getString(R.string.durum_kapali);
            } else if (status.length() == 0) {
                status = getString(R.string.durum_bilinmiyor);
            }
            info.add(getString(R.string.hesap_durumu, status));

            String expiry;
            long expiryTime = account.expiryTime;
            // Zero or a negative value means no end date.
            if (expiryTime <= 0) {
                expiry = getString(R.string.bitis_yok);
            } else {
                // Expiry time is stored in seconds
                long millis = expiryTime * 1000L;
                java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(2,
                        getResources().getConfiguration().getLocales().get(0));
                String date = dateFormat.format(new java.util.Date(millis));
                // toDays truncates toward zero: an expiry 10.6 days ahead gives 10. The count
                // picks the plural form and is also a format argument after the date.
                int days = (int) java.util.concurrent.TimeUnit.MILLISECONDS.toDays(millis - System.currentTimeMillis());
                if (account.isExpired()) {
                    expiry = getString(R.string.bitis, date);
                } else {
                    expiry = getResources().getQuantityString(R.plurals.bitis_gun, days, date, Integer.valueOf(days));
                }
            }
            info.add(expiry);

            int maxConn = account.type;
            // A limit of zero or less is left off the card.
            if (maxConn > 0) {
                info.add(getString(R.string.baglanti_siniri, Integer.valueOf(maxConn)));
            }

            java.text.DateFormat timeFormat = java.text.DateFormat.getDateTimeInstance(3, 3,
                    getResources().getConfiguration().getLocales().get(0));
            // Unlike expiryTime, checkedAt is used directly as milliseconds.
            String timeStr = timeFormat.format(new java.util.Date(account.createdAt));
            info.add(getString(R.string.son_denetim, timeStr));
        }

        // The collected lines go to d_2.o0 with a newline separator, and its result fills the info
        // text.
        String bilgiText = String.join("\n", info);
        ((TextView) view.findViewById(R.id.bilgi)).setText(bilgiText);

        boolean isChecking = checkingAccounts.contains(id);
        // A stored error takes precedence over one derived from the account.
        Integer errorMsg = (Integer) this.errorMessages.get(id);
        Integer finalError = errorMsg;
        // Without a stored error, derive one from the account status
        if (finalError == null && account != null) {
            String rawStatus = account.status;
            // Banned or Disabled, in any case, gives hata_kapali even when also expired; otherwise
            // only an expired account gives hata_sure, and an active one gives no error.
            if (!rawStatus.equalsIgnoreCase("Banned") && !rawStatus.equalsIgnoreCase("Disabled")) {
                if (account.isExpired())
                    finalError = R.string.hata_sure;
            } else {
                finalError = R.string.hata_kapali;
            }
        }
        TextView hata = (TextView) view.findViewById(R.id.hata);
        // While a check runs, the error is hidden, but its text is still set below.
        hata.setVisibility(finalError == null || isChecking ? 8 : 0);
        if (finalError != null) {
            hata.setText(finalError.intValue());
        }
        TextView denetle = (TextView) view.findViewById(R.id.denetle);
        int checkLabel;
        if (isChecking)
            checkLabel = R.string.denetleniyor_kisa;
        else
            checkLabel = R.string.denetle;
        denetle.setText(checkLabel);
    }

    public final void updateNewVersionButton(UpdateState state) {
        UpdateInfo info;
        // Four state types carry an UpdateInfo (SourceState in its source field); any other state,
        // including EmptyState, hides the button.
        if (state instanceof ProfileResult)
            info = ((ProfileResult) state).info;
        else if (state instanceof FailureResult)
            info = ((FailureResult) state).info;
        else if (state instanceof FileInfoResult)
            info = ((FileInfoResult) state).info;
        else if (state instanceof SourceState)
            info = ((SourceState) state).source;
        else
            info = null;

        MaterialButton btn = newVersionButton;
        boolean visible = info != null;
        int visibility = visible ? 0 : 8;
        btn.setVisibility(visibility);
        if (info == null)
            return;

        MaterialButton btn2 = newVersionButton;
        // The version of the available update is inserted into the yeni_surum text.
        btn2.setText(getString(R.string.yeni_surum, info.versionName));
    }
}
