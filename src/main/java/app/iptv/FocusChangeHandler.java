/*
 * Focus listener shared by three callers through mode, with target holding the object that each
 * mode acts on. Mode 0 reparses the profile editor's server input when that field loses focus.
 * Mode 1 and the remaining modes forward the focus event to methods on target.
 */
package app.iptv;

import android.view.View;

import com.evnerex.iptv.ProfilDuzenleActivity;

import java.util.Set;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ProfilDuzenleActivity profilDuzenleActivity = (ProfilDuzenleActivity)target;
                Set<Integer> set = ProfilDuzenleActivity.errorStringIds;
                // Parsing happens only when focus is lost, so gaining focus leaves the typed
                // address untouched.
                if (!hasFocus) {
                    profilDuzenleActivity.parseServerInput();
                    return;
                }
                return;
            /*
             * Modes 1 and 2 served listeners inside the material text field library (its end-icon
             * delegates), whose members are not public API; the library does that work itself.
            case 1:
                u5.d_2 category = (u5.d_2)target;
                // Runs on both focus gain and loss, because hasFocus is not consulted in this
                // mode.
                category.s(category.t());
                return;
            default:
                u5.j field = (u5.j)target;
                // The focus flag is stored before p() runs, and the extra reset on losing focus
                // follows it.
                field.l = hasFocus;
                field.p();
                if (!hasFocus) {
                    field.s(false);
                    field.m = false;
                    return;
                }
                return;
            */
            default:
                return;
        }
    }
}
