/*
 * Handles clicks on the profile edit screen, where kind picks the action: 0 closes the screen, 1
 * validates and saves, and any other value asks for delete confirmation. For M3U input, the save
 * path checks the playlist address and the optional EPG address. It then either starts an async
 * load of a new M3U profile or, when the address passes isXtream, asks whether to add it as
 * Xtream. Other profile types go to validateAndSave.
 */
package app.iptv;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.evnerex.iptv.ProfilDuzenleActivity;
import com.evnerex.iptv.R;

import kotlin.jvm.internal.Intrinsics;

import util.UrlParser;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfilDuzenleActivity activity;

    public ProfileEditClickListener(ProfilDuzenleActivity profilDuzenleActivity, int i) {
        this.kind = i;
        this.activity = profilDuzenleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ProfilDuzenleActivity profilDuzenleActivity = this.activity;
        switch (i) {
            case 0:
                profilDuzenleActivity.finish();
                break;
            case 1:
                // Clicks are ignored while isSaving is set.
                if (!profilDuzenleActivity.isSaving) {
                    MaterialButtonToggleGroup materialButtonToggleGroup = profilDuzenleActivity.typeGroup;
                    // Reading typeGroup before the activity has set it throws instead of
                    // continuing.
                    if (materialButtonToggleGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tur");
                        throw null;
                    }
                    if (materialButtonToggleGroup.getCheckedButtonId() == R.id.tur_m3u) {
                        Integer addressError = R.string.alan_adres;
                        EditText playlistInput = profilDuzenleActivity.playlistInput;
                        RendererClockWrapper address = UrlParser.parse(ProfilDuzenleActivity.textOf(playlistInput));
                        String epgText = ProfilDuzenleActivity.textOf(profilDuzenleActivity.epgInput);
                        // Both fields are checked before either result is tested, so both errors
                        // show at once. An address counts as valid when UrlParser.parse returns
                        // non-null, and an empty EPG field passes.
                        boolean playlistError = profilDuzenleActivity.showFieldError(R.id.liste_kutu, profilDuzenleActivity.playlistInput, address == null ? addressError : null);
                        boolean epgError = profilDuzenleActivity.showFieldError(R.id.epg_kutu, profilDuzenleActivity.epgInput, epgText.length() > 0 && UrlParser.parse(epgText) == null ? addressError : null);
                        if (!epgError && !playlistError && address != null) {
                            if (!address.hasValues()) {
                                Profile newProfile = profilDuzenleActivity.buildProfile(PlaylistType.M3U, "");
                                profilDuzenleActivity.setSaving(true);
                                NetworkUtils.loadAsync(profilDuzenleActivity, newProfile, new ResultHandler(profilDuzenleActivity, newProfile, 1));
                            } else {
                                // For an Xtream address nothing is saved yet. One dialog button
                                // goes to DialogActionListener with the parsed address, and the
                                // other goes to ProfileDeleteDialogListener kind 1, which runs the
                                // same M3U save as the branch above.
                                com.google.android.material.dialog.MaterialAlertDialogBuilder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(profilDuzenleActivity);
                                dialogBuilder.setTitle(R.string.xtream_onerisi_baslik);
                                dialogBuilder.setMessage(R.string.xtream_onerisi);
                                profilDuzenleActivity.progressDialog = dialogBuilder.setPositiveButton(R.string.xtream_ekle, new DialogActionListener(profilDuzenleActivity, address, 2))
                                        .setNegativeButton(R.string.m3u_kalsin, new ProfileDeleteDialogListener(profilDuzenleActivity, 1)).show();
                            }
                        }
                    } else {
                        profilDuzenleActivity.validateAndSave();
                    }
                }
                break;
            default:
                // The delete confirmation appears only when the activity holds a profile;
                // otherwise the click does nothing. Its confirm button passes that profile to
                // DialogActionListener kind 1, and the other button has no listener.
                Profile profile = profilDuzenleActivity.profile;
                if (profile != null) {
                    com.google.android.material.dialog.MaterialAlertDialogBuilder confirmBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(profilDuzenleActivity).setTitle(profilDuzenleActivity.getString(R.string.sil_baslik, profile.name));
                    confirmBuilder.setMessage(R.string.sil_aciklama);
                    profilDuzenleActivity.progressDialog = confirmBuilder.setPositiveButton(R.string.sil, new DialogActionListener(profilDuzenleActivity, profile, 1))
                            .setNegativeButton(R.string.vazgec, null).show();
                }
                break;
        }
    }
}
