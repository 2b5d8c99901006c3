/*
 * Dialog click handler whose kind selects the screen. Kind 0 dismisses the theme dialog, saves the
 * clicked row index as "tema" in "ayar" preferences, calls r7.d_2.Y and refreshes AyarlarActivity.
 * Any other kind ignores the clicked option, sets "uyari_tamam" to true and asks MainActivity for
 * notification permission.
 */
package app.iptv;

import ui.AppSetup;
import androidx.appcompat.app.AppCompatActivity;
import android.content.DialogInterface;

import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.MainActivity;

public final class DialogSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity owner;

    public DialogSelectListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int option) {
        switch (this.kind) {
            case 0: {
                AyarlarActivity activity = (AyarlarActivity) this.owner;
                dialog.dismiss();
                activity.getSharedPreferences("ayar", 0).edit().putInt("tema", option).apply();
                AppSetup.apply(activity);
                activity.refresh();
                return;
            }
            default: {
                MainActivity activity = (MainActivity) this.owner;
                activity.getSharedPreferences("ayar", 0).edit().putBoolean("uyari_tamam", true).apply();
                activity.requestNotificationPermission();
            }
        }
    }
}
