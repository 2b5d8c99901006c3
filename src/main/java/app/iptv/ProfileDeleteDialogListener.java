/*
 * Dialog button listener for the profile edit screen: kind 0 flips the HTTPS setting and retries
 * validation, and any other kind saves the entry as an M3U profile.
 */
package app.iptv;

import android.content.DialogInterface;

import com.evnerex.iptv.ProfilDuzenleActivity;

public final class ProfileDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ProfilDuzenleActivity activity;

    public ProfileDeleteDialogListener(ProfilDuzenleActivity profilDuzenleActivity, int i) {
        this.kind = i;
        this.activity = profilDuzenleActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        ProfilDuzenleActivity profilDuzenleActivity = this.activity;
        switch (i2) {
            case 0:
                // The toggle comes first so validateAndSave runs against the flipped setting.
                profilDuzenleActivity.setHttps(true ^ profilDuzenleActivity.isHttps());
                profilDuzenleActivity.validateAndSave();
                break;
            default:
                // Same start as the non-Xtream M3U path in ProfileEditClickListener: build the
                // profile, mark saving, then load asynchronously with ResultHandler kind 1.
                Profile newProfile = profilDuzenleActivity.buildProfile(PlaylistType.M3U, "");
                profilDuzenleActivity.setSaving(true);
                NetworkUtils.loadAsync(profilDuzenleActivity, newProfile, new ResultHandler(profilDuzenleActivity, newProfile, 1));
                break;
        }
    }
}
