/*
 * Moves keyboard or D-pad focus to a row of one of the player screen's lists. Kind 0 targets
 * panelListe and any other kind targets menuListe, using position as the row. When no row view is
 * available for that position, focus goes to the list itself, so the list still holds focus.
 */
package app.iptv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnerex.iptv.OynaticiActivity;

import kotlin.jvm.internal.Intrinsics;


// Odak istemi çalıştırıcısını temsil eder.
public final class FocusRequester implements Runnable {
    public final int kind;

    public final OynaticiActivity activity;
    public final int position;

    public FocusRequester(OynaticiActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecyclerView panelListe = activity.panelList;
                View oge;

                if (panelListe != null) {
                    RecyclerView.ViewHolder holder = panelListe.findViewHolderForAdapterPosition(position);
                    // When H returns no holder, or the holder's a is null, the list view itself
                    // becomes the target.
                    oge = (holder != null ? holder.itemView : null);
                    if (oge == null) {
                        oge = activity.panelList;
                        if (oge == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("panelListe");
                            throw null;
                        }
                    }
                    oge.requestFocus();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("panelListe");
                    throw null;
                }
                break;
            }
            default:
                RecyclerView menuListe = activity.menuList;
                if (menuListe != null) {
                    RecyclerView.ViewHolder holder = menuListe.findViewHolderForAdapterPosition(position);
                    // Same fallback as kind 0: without a row view at position, menuListe itself
                    // takes focus.
                    View oge = (holder != null ? holder.itemView : null);
                    if (oge == null) {
                        oge = activity.menuList;
                        if (oge == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuListe");
                            throw null;
                        }
                    }
                    oge.requestFocus();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("menuListe");
                    throw null;
                }
                break;
        }
    }
}
