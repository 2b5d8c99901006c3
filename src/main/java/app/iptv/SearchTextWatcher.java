/*
 * Debounces search typing, with one watcher class serving three screens chosen by mode. Modes 0
 * and 1 cancel any pending refresh on the screen's main handler and post a new one 250 ms later,
 * so a burst of keystrokes gives one refresh after typing pauses. Any other mode ignores ordinary
 * edits and reacts only when a single change grows the text by more than six characters, posting
 * work for the profile editor onto its server input view.
 */
package app.iptv;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.ProfilDuzenleActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final AppCompatActivity host;

    public SearchTextWatcher(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
        AppCompatActivity host = this.host;
        switch (mode) {
            case 0:
                IcerikActivity icerikActivity = (IcerikActivity)host;
                Handler handler = icerikActivity.mainHandler;
                // removeCallbacksAndMessages(null) clears everything queued on this handler, not
                // only earlier search tasks, before the fresh ContentTask is posted.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new ContentTask(icerikActivity, 1), 250);
                return;
            case 1:
                OynaticiActivity activity = (OynaticiActivity)host;
                Handler handler2 = activity.handler;
                PlayerActionRunnable refresh = activity.refreshTask;
                // The same refreshTask instance is removed and re-posted, so typing "abc" quickly
                // leaves a single run 250 ms after the last letter.
                handler2.removeCallbacks(refresh);
                handler2.postDelayed(refresh, 250);
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentMode = mode;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0:
            case 1:
                return;
            default:
                // a large insertion at once, such as a paste
                if (count - before > 6) {
                    ProfilDuzenleActivity profilDuzenleActivity = (ProfilDuzenleActivity)host;
                    View serverInput = profilDuzenleActivity.serverInput;
                    // Posting to the view queues the work on the UI thread so that it runs after
                    // this text-change callback has returned.
                    serverInput.post(profilDuzenleActivity::parseServerInput);
                    return;
                }
                return;
        }
    }
}
