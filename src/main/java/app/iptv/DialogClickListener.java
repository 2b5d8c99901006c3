/*
 * Dialog button listener that calls the callback's a(); any kind other than 0 first sets
 * NowPlaying.pending, so the flag is already set when the callback runs.
 */
package app.iptv;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0<?> callback;

    public DialogClickListener(Function0<?> callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                break;
            default:
                NowPlaying.pending = true;
                this.callback.invoke();
                break;
        }
    }
}
