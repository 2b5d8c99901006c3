/*
 * Applies a quality chosen in a list dialog. which indexes QualityUtils.resolutionPresets, the
 * value is saved under the scope selected by checked, and the button label is rebuilt from the
 * quality loaded back for that scope.
 */
package app.iptv;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.R;

public final class OptionSelectListener implements DialogInterface.OnClickListener {
    public final AyarlarActivity activity;
    public final boolean checked;
    public final MaterialButton button;
    public final int labelRes;

    public OptionSelectListener(int labelRes, MaterialButton button, AyarlarActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
        this.button = button;
        this.labelRes = labelRes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid preset index, because an out-of-range index makes get throw before
        // anything is saved.
        int value = ((Number) QualityUtils.resolutionPresets.get(which)).intValue();
        Context context = this.activity;
        boolean local = this.checked;
        QualityUtils.saveQuality(value, context, local);
        // The label comes from loadQuality rather than value, so it shows what was actually
        // stored.
        button.setText(context.getString(R.string.ayar_satiri, context.getString(labelRes), QualityUtils.qualityLabel(context, QualityUtils.loadQuality(context, local))));
        dialog.dismiss();
    }
}
