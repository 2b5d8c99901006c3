/*
 * Click handler that opens a single-choice dialog titled R.string.tema over the given theme names,
 * with selected preselected. A pick goes to DialogSelectListener kind 0 on the same activity, and
 * the R.string.vazgec button has no listener of its own.
 */
package app.iptv;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.view.View;

import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.R;

public final class ThemePicker implements View.OnClickListener {
    public final AyarlarActivity activity;
    public final String[] themes;
    public final int selected;

    public ThemePicker(AyarlarActivity activity, String[] themes, int selected) {
        this.activity = activity;
        this.themes = themes;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity, 0);
        builder.setTitle(R.string.tema);
        builder.setSingleChoiceItems((CharSequence[]) this.themes, this.selected, new DialogSelectListener(this.activity, 0));
        builder.setNegativeButton(R.string.vazgec, null).show();
    }
}
