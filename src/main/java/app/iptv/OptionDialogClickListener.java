/*
 * Opens a single-choice dialog of quality presets when the button is clicked. Labels are built
 * from QualityUtils.resolutionPresets in the same order, so list position i matches preset i, and
 * the currently stored quality is passed in as the initial choice. A choice is handled by
 * OptionSelectListener with the same title, button and scope flag.
 */
package app.iptv;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptionDialogClickListener implements View.OnClickListener {
    public final AyarlarActivity activity;
    public final boolean checked;
    public final MaterialButton button;
    public final int resId;

    public OptionDialogClickListener(int resId, MaterialButton materialButton, AyarlarActivity ayarlarActivity, boolean checked) {
        this.activity = ayarlarActivity;
        this.resId = resId;
        this.checked = checked;
        this.button = materialButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List list = QualityUtils.resolutionPresets;
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(QualityUtils.qualityLabel(this.activity, ((Number)it.next()).intValue()));
        }
        String[] strArr = (String[])arrayList.toArray(new String[0]);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity, 0);
        builder.setTitle(this.resId);
        OptionSelectListener handler = new OptionSelectListener(this.resId, this.button, this.activity, this.checked);
        // indexOf gives -1 when the stored quality is not one of the presets.
        builder.setSingleChoiceItems((CharSequence[])strArr, QualityUtils.resolutionPresets.indexOf(QualityUtils.loadQuality(this.activity, this.checked)), handler);
        // The vazgec button gets no listener of its own.
        builder.setNegativeButton(R.string.vazgec, null).show();
    }
}
