/*
 * Click handler that opens a single-choice dialog titled R.string.tema over the given theme names,
 * with selected preselected. A pick goes to DialogSelectListener kind 0 on the same activity, and
 * the R.string.vazgec button has no listener of its own.
 */
package app.iptv;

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
        f5.b_2 builder = new f5.b_2(this.activity, 0);
        builder.f(R.string.tema);
        builder.d((CharSequence[]) this.themes, this.selected, new DialogSelectListener(this.activity, 0));
        builder.b(R.string.vazgec, null).a();
    }
}
