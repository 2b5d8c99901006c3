/*
 * Dialog button handler with three modes, where the generic button and values fields mean
 * different things in each mode. Modes 0 and 1 save a choice from a settings list to the "ayar"
 * preferences and relabel the settings button from the stored value. Any other mode saves a
 * profile even though its check failed, taking the account from the TrackItem. On success it
 * finishes the editor.
 */
package app.iptv;

import kotlin.ranges.RangesKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.material.button.MaterialButton;
import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.ProfilDuzenleActivity;
import com.evnerex.iptv.R;

import java.util.Set;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final Object button;
    public final Object values;
    public final int mode;

    public DialogClickListener2(AppCompatActivity activity, Object button, Object values, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.button = button;
        this.values = values;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object values = this.values;
        Object button2 = this.button;
        AppCompatActivity activity = this.activity;
        // which is the chosen list index, and only index 1 allows updates over mobile data; index
        // 0, or any other index, stores false.
        boolean mobileAllowed = true;
        switch (mode) {
            case 0:
                Context context = (AyarlarActivity)activity;
                MaterialButton button3 = (MaterialButton)button2;
                String[] strArr = (String[])values;
                SharedPreferences.Editor editor = context.getSharedPreferences("ayar", 0).edit();
                if (which != 1) {
                    mobileAllowed = false;
                }
                editor.putBoolean("guncelleme_mobil", mobileAllowed).apply();
                // The label is read back from preferences rather than from which, so it reflects
                // the stored value: true selects strArr[1] and false selects strArr[0].
                button3.setText(context.getString(R.string.ayar_satiri, context.getString(R.string.guncelleme_agi), strArr[context.getSharedPreferences("ayar", 0).getBoolean("guncelleme_mobil", false) ? 1 : 0]));
                dialog.dismiss();
                return;
            case 1:
                AyarlarActivity ayarlarActivity = (AyarlarActivity)activity;
                MaterialButton button4 = (MaterialButton)button2;
                String[] strArr2 = (String[])values;
                // The list index itself is stored as the cache setting, so the order of strArr2
                // defines what each stored number means.
                ayarlarActivity.getSharedPreferences("ayar", 0).edit().putInt("onbellek", which).apply();
                // Reading uses a default of 1 when nothing is stored, and the result of x6.d_2.b
                // with 2 is what indexes strArr2.
                button4.setText(ayarlarActivity.getString(R.string.ayar_satiri, ayarlarActivity.getString(R.string.onbellek), strArr2[RangesKt.coerceAtMost(ayarlarActivity.getSharedPreferences("ayar", 0).getInt("onbellek", 1), 2)]));
                dialog.dismiss();
                return;
            default:
                ProfilDuzenleActivity profilDuzenleActivity = (ProfilDuzenleActivity)activity;
                Profile originalProfile = (Profile)button2;
                TrackItem note = (TrackItem)values;
                Set<Integer> set = ProfilDuzenleActivity.errorStringIds;
                // The profile is rebuilt with the account held in note.source, and its cached
                // playlist is cleared before saving so that data stored under this id is dropped.
                Profile updateProfile = originalProfile.withAccount(note.source);
                PlaylistCache playlistCache = PlaylistCache.INSTANCE;
                PlaylistCache.clearCache(profilDuzenleActivity, updateProfile.id);
                // If saving fails, the editor stays open, and the result built from the hata_kayit
                // message and a tamam button is kept in progressDialog.
                if (ProfileStore.instance.saveProfile(profilDuzenleActivity, updateProfile)) {
                    profilDuzenleActivity.finish();
                    return;
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(profilDuzenleActivity, 0);
                    builder.setMessage(R.string.hata_kayit);
                    profilDuzenleActivity.progressDialog = builder.setPositiveButton(R.string.tamam, null).show();
                    return;
                }
        }
    }
}
