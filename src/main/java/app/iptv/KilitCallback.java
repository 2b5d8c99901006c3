/*
 * Routes a one-argument callback to KilitActivity by kind: 0 and any unlisted kind pass an Integer
 * code to onCodeResult, and 1 sets an Integer string resource on descriptionText. Kind 2 takes an
 * AppUpdateState, refreshes the UI and may install an update. Every branch that returns gives back
 * g6.h_2.c.
 */
package app.iptv;

import android.widget.TextView;

import com.evnerex.iptv.KilitActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KilitCallback implements Function1 {
    public final int kind;
    public final KilitActivity activity;

    public KilitCallback(KilitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Integer code = (Integer) obj;
                this.activity.onCodeResult(code);
                break;
            }
            case 1: {
                int intValue = (Integer) obj;
                TextView view = this.activity.descriptionText;
                // When descriptionText is null the branch ends by throwing, so setText is never
                // reached with a null view.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aciklama");
                    throw null;
                }
                view.setText(intValue);
                break;
            }
            case 2: {
                UpdateState state = (UpdateState) obj;
                Intrinsics.checkNotNullParameter(state, "d");
                this.activity.refreshUi();
                // Only a FileInfoResult carries a file; it is installed only when UpdateManager
                // reports an update as required, otherwise the UI refresh is all that happens.
                if (state instanceof FileInfoResult && UpdateManager.isUpdateRequired(this.activity)) {
                    this.activity.updater.install(((FileInfoResult) state).file);
                }
                return Unit.INSTANCE;
            }
            default: {
                Integer code = (Integer) obj;
                this.activity.onCodeResult(code);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
