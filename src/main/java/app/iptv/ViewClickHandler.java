/*
 * One click listener that runs one of four actions chosen by kind, with target and payload holding
 * that action's arguments.
 */
package app.iptv;

import android.view.View;

import com.evnerex.iptv.BolumlerActivity;

import kotlin.jvm.functions.Function1;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Shortcut for kind 2: the holder becomes target and the callback becomes payload.
     */
    public ViewClickHandler(SeriesViewHolder seriesViewHolder, Function1 callback) {
        this.kind = 2;
        this.target = seriesViewHolder;
        this.payload = callback;
    }

    public ViewClickHandler(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        // The casts depend on kind, so a mismatched pairing of kind and objects throws
        // ClassCastException at click time, not at construction.
        switch (i) {
            case 0:
                ContentAdapter.selectItem((ContentAdapter) payload, (SeriesViewHolder) target);
                return;
            case 1:
                ((BolumlerActivity) payload).loadEpisodes((String) target);
                return;
            case 2:
                SeriesViewHolder item = (SeriesViewHolder) target;
                Function1 callback = (Function1) payload;
                int position = item.getBindingAdapterPosition();
                // A position of -1 is skipped, so the callback only receives other positions.
                if (position != -1) {
                    callback.invoke(position);
                }
                return;
            // Any kind other than 0, 1 or 2 goes to ChannelListAdapter.
            default:
                ChannelListAdapter.selectItem((ChannelListAdapter) payload, (SeriesViewHolder) target);
                return;
        }
    }
}
