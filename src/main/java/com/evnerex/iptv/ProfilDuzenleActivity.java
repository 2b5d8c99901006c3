/*
 * Collects the connection details for an IPTV profile and turns them into a Profile. The profile
 * is either a new one or one loaded through the "kimlik" extra. onCreate binds the views and wires
 * listener objects that each receive this activity. Only on a fresh start does it fill the fields
 * from the stored profile, splitting the stored server address with UrlParser. On save,
 * validateAndSave first spreads any pasted address across the fields, then checks server, port,
 * username and password. It builds an Xtream profile from scheme, host and optional port, and
 * starts an asynchronous network load whose result goes to a ResultHandler while setSaving shows
 * progress.
 */
package com.evnerex.iptv;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.iptv.FocusChangeHandler;
import app.iptv.NetworkUtils;
import app.iptv.PlaylistType;
import app.iptv.Profile;
import app.iptv.ProfileEditClickListener;
import app.iptv.ProfileStore;
import app.iptv.ProfileTask;
import app.iptv.RendererClockWrapper;
import app.iptv.ResultHandler;
import app.iptv.SearchTextWatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Set;
import java.util.UUID;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import ui.ViewInsets;

import util.UrlParser;

/** Yeni IPTV profili ekleme ve mevcut bir profili düzenleme ekranı; Xtream ya da M3U türü
 * için bağlantı bilgilerini toplar, sunucu alanına yazılan adresi ayrıştırıp alanları doldurur. */
public final class ProfilDuzenleActivity extends AppCompatActivity {
    /** Şeması olmayan boş olmayan adreslerin başına http:// ekler. */
    public static String withScheme(String raw) {
        if (raw.length() == 0 || StringsKt.contains(raw, "://", false)) return raw;
        return "http://" + raw;
    }

    /** Alandaki metni baştaki ve sondaki boşluklar atılmış olarak döndürür. */
    public static String textOf(EditText f) {
        // Because of the trim, a field holding only spaces counts as empty in the length checks of
        // validateAndSave and buildProfile.
        return StringsKt.trim((CharSequence) f.getText().toString()).toString();
    }

    /**
     * These views are bound once in onCreate, and every other method assumes onCreate has already
     * run.
     */
    public MaterialButtonToggleGroup typeGroup;
    public EditText nameInput;
    public EditText serverInput;
    public EditText portInput;
    public MaterialButtonToggleGroup schemeGroup;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText playlistInput;
    public EditText epgInput;
    public MaterialButton saveButton;
    public View progressView;

    /** Düzenlenen profil; ekleme modundaysa null. */
    public Profile profile;

    /**
     * When set, the dialog is dismissed in onDestroy so it does not outlive the activity.
     */
    public AlertDialog progressDialog;
    /**
     * Holds the last value passed to setSaving.
     */
    public boolean isSaving;

    @Override
    public final void onCreate(Bundle state) {
        EdgeToEdge.enable(this);
        super.onCreate(state);
        setContentView(R.layout.activity_profil);

        ViewInsets.apply(findViewById(R.id.kok));

        typeGroup = findViewById(R.id.tur);
        nameInput = findViewById(R.id.ad);
        serverInput = findViewById(R.id.sunucu);
        portInput = findViewById(R.id.port);
        schemeGroup = findViewById(R.id.sema);
        usernameInput = findViewById(R.id.kullanici);
        passwordInput = findViewById(R.id.sifre);
        playlistInput = findViewById(R.id.liste);
        epgInput = findViewById(R.id.epg);
        saveButton = findViewById(R.id.kaydet);
        progressView = findViewById(R.id.ilerleme);

        String id = getIntent().getStringExtra("kimlik");
        // Without the extra, profile is null, which means add mode: the add title, a fresh UUID in
        // buildProfile and a hidden delete button.
        profile = id == null ? null : ProfileStore.INSTANCE.findProfile(this, id);

        MaterialToolbar bar = findViewById(R.id.ust_cubuk);
        bar.setTitle(profile == null ? R.string.profil_ekle : R.string.profil_duzenle);
        // The navigation, save and delete actions share ProfileEditClickListener and are told
        // apart by the indexes 0, 1 and 2.
        bar.setNavigationOnClickListener(new ProfileEditClickListener(this, 0));

        // Both toggle groups use ProfileTask, with index 0 for the type group and 1 for the scheme
        // group.
        typeGroup.addOnButtonCheckedListener(new ProfileTask(this, 0));
        schemeGroup.addOnButtonCheckedListener(new ProfileTask(this, 1));

        // After recreation state is not null, so the restored view contents are kept instead of
        // being overwritten from the stored profile.
        if (state == null) {
            Profile mevcut = profile;
            typeGroup.check(
                mevcut != null && mevcut.type == PlaylistType.M3U
                    ? R.id.tur_m3u
                    : R.id.tur_xtream
            );
            // HTTP is the default; it is replaced only when the stored server address parses.
            setHttps(false);

            if (mevcut != null) {
                nameInput.setText(mevcut.name);
                // If the stored server string cannot be parsed, the server and port fields stay
                // empty while the remaining fields are still filled.
                RendererClockWrapper parcalar = UrlParser.parse(mevcut.server);
                if (parcalar != null) {
                    serverInput.setText((String) parcalar.standaloneClock);
                    portInput.setText((String) parcalar.renderer);
                    setHttps(parcalar.useStandaloneClock);
                }
                usernameInput.setText(mevcut.username);
                passwordInput.setText(mevcut.password);
                playlistInput.setText(mevcut.listUrl);
                epgInput.setText(mevcut.epgUrl);
            }
        }
        // This runs on every creation, including recreation, so the visible section always matches
        // the checked type.
        updateFieldVisibility();
        findViewById(R.id.http_notu).setVisibility(isHttps() ? View.GONE : View.VISIBLE);

        // The focus handler gets index 0 and the text watcher index 2, both tied to this activity.
        serverInput.setOnFocusChangeListener(new FocusChangeHandler(0, this));
        serverInput.addTextChangedListener(new SearchTextWatcher(this, 2));

        saveButton.setOnClickListener(new ProfileEditClickListener(this, 1));
        View sil = findViewById(R.id.sil);
        sil.setVisibility(profile == null ? View.GONE : View.VISIBLE);
        sil.setOnClickListener(new ProfileEditClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        AlertDialog d = progressDialog;
        if (d != null) d.dismiss();
        super.onDestroy();
    }

    /**
     * validateAndSave calls this with true before the network load; INVISIBLE rather than GONE
     * keeps the progress view's space in the layout.
     */
    public final void setSaving(boolean kaydediyor) {
        isSaving = kaydediyor;
        progressView.setVisibility(kaydediyor ? View.VISIBLE : View.INVISIBLE);
        saveButton.setText(kaydediyor ? R.string.denetleniyor_kisa : R.string.denetle_kaydet);
    }

    public final void updateFieldVisibility() {
        // Any checked id other than the M3U button, including no selection, shows the Xtream
        // section.
        boolean m3u = typeGroup.getCheckedButtonId() == R.id.tur_m3u;
        findViewById(R.id.xtream_alani).setVisibility(m3u ? View.GONE : View.VISIBLE);
        findViewById(R.id.m3u_alani).setVisibility(m3u ? View.VISIBLE : View.GONE);
    }

    /** Sunucu alanına tam bir adres yapıştırıldığında (ör. http://sunucu:8080/get.php?username=...)
     * bağlantı bilgilerini diğer alanlara dağıtır; ayrıştırılamıyorsa hiçbir şey yapmaz. */
    public final void parseServerInput() {
        // Only text containing ':', '/' or '?' is treated as a pasted address; a bare host such as
        // "tv.host" returns early and stays as typed.
        String text = textOf(serverInput);
        boolean paste = false;
        for (int j = 0; j < text.length(); j++) {
            char c = text.charAt(j);
            if (c == ':' || c == '/' || c == '?') { paste = true; break; }
        }
        if (!paste) return;
        RendererClockWrapper parts = UrlParser.parse(text);
        if (parts == null) return;
        fillFromUrl(parts);
    }

    public final void fillFromUrl(RendererClockWrapper parcalar) {
        String host = (String) parcalar.standaloneClock;
        String port = (String) parcalar.renderer;

        serverInput.setText(host);
        // Moves the caret to the end of the replaced host text.
        serverInput.setSelection(serverInput.length());
        // The port field is overwritten only when the address carried a port or isConfigured is
        // true, so a typed port survives pasting a bare host.
        if (port.length() > 0 || parcalar.hasValues()) portInput.setText(port);
        // The scheme toggle changes only when standaloneEnabled is set on the parsed parts.
        if (parcalar.isAvailable) setHttps(parcalar.useStandaloneClock);
        if (parcalar.hasValues()) {
            usernameInput.setText((String) parcalar.clockRenderer);
            passwordInput.setText((String) parcalar.rendererClock);
        }
    }

    public final boolean isHttps() {
        return schemeGroup.getCheckedButtonId() == R.id.sema_https;
    }

    public final void setHttps(boolean https) {
        schemeGroup.check(https ? R.id.sema_https : R.id.sema_http);
    }

    /**
     * Sets or clears the layout's error and returns true only when a message id is given; each
     * failing field requests focus in turn, so the last failing one checked ends up focused.
     */
    public final boolean showFieldError(int inputLayoutId, EditText input, Integer mesajKimlik) {
        ((TextInputLayout) findViewById(inputLayoutId)).setError(
            mesajKimlik == null ? null : getString(mesajKimlik)
        );
        if (mesajKimlik != null) input.requestFocus();
        return mesajKimlik != null;
    }

    public final void validateAndSave() {
        // Parsing first lets a pasted full address fill port and credentials before those fields
        // are checked.
        parseServerInput();

        boolean hatali = false;
        RendererClockWrapper sunucu = UrlParser.parse(textOf(serverInput));
        String port = textOf(portInput);
        // showFieldError sits before the ||, so every check runs even after an earlier failure and
        // all errors show at once.
        hatali = showFieldError(
            R.id.sunucu_kutu,
            serverInput,
            sunucu == null ? R.string.alan_adres : null
        ) || hatali;

        // Port boş bırakılabilir; girilmişse 1-65535 aralığında olmalı.
        boolean portHatali = false;
        if (port.length() > 0) {
            // Traced values: "0" gives 0 and fails, "65535" passes, "70000" fails, and "80a" gives
            // null, falls back to 0 and fails.
            Integer portNo = StringsKt.toIntOrNull(port);
            int deger = portNo != null ? portNo : 0;
            portHatali = 1 > deger || deger >= 65536;
        }
        hatali = showFieldError(
            R.id.port_kutu,
            portInput,
            portHatali ? R.string.alan_port : null
        ) || hatali;

        hatali = showFieldError(
            R.id.kullanici_kutu,
            usernameInput,
            textOf(usernameInput).length() == 0 ? R.string.alan_bos : null
        ) || hatali;
        hatali = showFieldError(
            R.id.sifre_kutu,
            passwordInput,
            textOf(passwordInput).length() == 0 ? R.string.alan_bos : null
        ) || hatali;

        // A null sunucu already made hatali true; testing it again keeps the dereference below
        // guarded.
        if (hatali || sunucu == null) return;

        String server = (isHttps() ? "https://" : "http://")
            + (String) sunucu.standaloneClock
            + (port.length() == 0 ? "" : ":" + port);

        // This path always builds an XTREAM profile from the scheme-prefixed server.
        Profile profile = buildProfile(PlaylistType.XTREAM, server);
        setSaving(true);

        // setSaving(true) runs first so progress is visible during the load; the handler receives
        // this activity and the built profile.
        NetworkUtils.loadAsync(
            this, profile,
            new ResultHandler(this, profile, 1)
        );
    }

    /**
     * An empty name gets the default label with the saved count plus one, so two stored profiles
     * give number 3. Editing keeps the existing id. Xtream keeps the credentials and blanks both
     * list URLs, while M3U blanks the credentials and passes the URLs through withScheme.
     */
    public final Profile buildProfile(PlaylistType type, String server) {
        boolean xtream = type == PlaylistType.XTREAM;
        String name = textOf(nameInput);
        if (name.length() == 0) {
            name = getString(
                R.string.profil_adi_varsayilan,
                ProfileStore.INSTANCE.loadProfiles(this).size() + 1
            );
        }
        Profile mevcut = profile;
        return new Profile(
            mevcut == null ? UUID.randomUUID().toString() : mevcut.id,
            type,
            name,
            server,
            xtream ? textOf(usernameInput) : "",
            xtream ? textOf(passwordInput) : "",
            xtream ? "" : withScheme(textOf(playlistInput)),
            xtream ? "" : withScheme(textOf(epgInput)),
            null
        );
    }

    /**
     * A fixed set of four error message resource ids, built once when the class loads.
     */
    public static final Set<Integer> errorStringIds = SetsKt.setOf(new Integer[]{
        R.string.hata_ulasilamadi, R.string.hata_https,
        R.string.hata_sertifika, R.string.hata_yanit});
}
