/*
 * Handles the keyboard action key for an activity's text field. actionId picks whether the target
 * is a DavetActivity or a KilitActivity, and pressing Done calls that activity's submit method.
 */
package app.iptv;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnerex.iptv.DavetActivity;
import com.evnerex.iptv.KilitActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Selects the target activity type, not the keyboard action. Any value other than 0 is treated
     * as KilitActivity.
     */
    public final int actionId;
    public final AppCompatActivity target;

    public EditorActionListener(AppCompatActivity host, int i) {
        this.actionId = i;
        this.target = host;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.actionId) {
            case 0:
                DavetActivity davetActivity = (DavetActivity) this.target;
                int i2 = DavetActivity.REQUEST_NONE;
                // 6 is EditorInfo.IME_ACTION_DONE. Returning true only for it consumes Done and
                // leaves other actions to default handling.
                if (i == 6) {
                    davetActivity.submitName();
                }
                return i == 6;
            default:
                KilitActivity kilitActivity = (KilitActivity) this.target;
                int i3 = KilitActivity.REQUEST_NONE;
                if (i == 6) {
                    kilitActivity.submitCode();
                }
                return i == 6;
        }
    }
}
