/*
 * Click handler shared by two screens: kind chooses the action, and first and second carry its
 * arguments. Kinds 0 and 1 open single-choice dialogs on AyarlarActivity listing the String[] in
 * first, and hand the MaterialButton in second to a DialogClickListener2 along with the options.
 * Any other kind casts owner to DavetActivity and passes first as code and second as token to
 * showInviteCode.
 */
package app.iptv;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.DavetActivity;
import com.evnerex.iptv.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.io.Serializable;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity owner;
    public final Serializable first;
    public final Object second;

    public ActionClickListener(AppCompatActivity owner, Serializable first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AyarlarActivity activity = (AyarlarActivity) this.owner;
                String[] options = (String[]) this.first;
                MaterialButton button = (MaterialButton) this.second;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.onbellek);
                // The checked row comes from the "onbellek" int in "ayar" preferences (default 1),
                // passed through x6.d_2.b with 2; DialogClickListener2 kind 1 receives the pick.
                builder.setSingleChoiceItems((CharSequence[]) options,
                        RangesKt.coerceAtMost(activity.getSharedPreferences("ayar", 0).getInt("onbellek", 1), 2),
                        new DialogClickListener2(activity, button, options, 1));
                builder.setNegativeButton(R.string.vazgec, null).show();
                return;
            }
            case 1: {
                AyarlarActivity activity = (AyarlarActivity) this.owner;
                String[] options = (String[]) this.first;
                MaterialButton button = (MaterialButton) this.second;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.guncelleme_agi);
                // The stored "guncelleme_mobil" flag maps to row 1 when true and row 0 when false,
                // so options must list those two entries in that order.
                int selection = activity.getSharedPreferences("ayar", 0).getBoolean("guncelleme_mobil", false) ? 1 : 0;
                builder.setSingleChoiceItems((CharSequence[]) options, selection, new DialogClickListener2(activity, button, options, 0));
                builder.setNegativeButton(R.string.vazgec, null).show();
                return;
            }
            default: {
                DavetActivity activity = (DavetActivity) this.owner;
                String code = (String) this.first;
                String token = (String) this.second;
                Intrinsics.checkNotNull(code);
                Intrinsics.checkNotNull(token);
                activity.showInviteCode(code, token);
            }
        }
    }
}
