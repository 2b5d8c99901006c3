/*
 * Callback for the profile editor whose a() runs one of two UI updates, chosen by mode. Mode 0
 * refreshes which fields are shown, and any other mode shows the HTTP note only when the server
 * address is not HTTPS.
 */
package app.iptv;

import com.evnerex.iptv.ProfilDuzenleActivity;
import com.evnerex.iptv.R;

import java.util.Set;

public final class ProfileTask implements com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ProfilDuzenleActivity activity;
    public final int mode;

    @Override // MaterialButtonToggleGroup.OnButtonCheckedListener
    public final void onButtonChecked(com.google.android.material.button.MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        int mode = this.mode;
        ProfilDuzenleActivity profilDuzenleActivity = activity;
        switch (mode) {
            case 0:
                Set<Integer> set = ProfilDuzenleActivity.errorStringIds;
                profilDuzenleActivity.updateFieldVisibility();
                return;
            default:
                Set<Integer> set2 = ProfilDuzenleActivity.errorStringIds;
                // 8 and 0 are View.GONE and View.VISIBLE, so with HTTPS the note is taken out of
                // the layout rather than merely hidden.
                profilDuzenleActivity.findViewById(R.id.http_notu).setVisibility(profilDuzenleActivity.isHttps() ? 8 : 0);
                return;
        }
    }

    public ProfileTask(ProfilDuzenleActivity profilDuzenleActivity, int mode) {
        this.mode = mode;
        activity = profilDuzenleActivity;
    }
}
