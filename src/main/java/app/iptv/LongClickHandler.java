/*
 * Long-click listener shared by two adapters. Kind 0 hands the stored holder to
 * ContentAdapter.handleRowClick, and any other kind hands it to
 * ChannelListAdapter.handleLongClick. The adapter field is cast to the class that kind selects, so
 * the two must match at construction.
 */
package app.iptv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int kind;

    public final RecyclerView.Adapter adapter;

    public final SeriesViewHolder holder;

    public LongClickHandler(RecyclerView.Adapter y_2Var, SeriesViewHolder seriesViewHolder, int i2) {
        this.kind = i2;
        this.adapter = y_2Var;
        this.holder = seriesViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // The delegate's boolean is returned unchanged and decides whether the long click
                // counts as consumed.
                return ContentAdapter.handleRowClick((ContentAdapter) this.adapter, this.holder);
            default:
                return ChannelListAdapter.handleLongClick((ChannelListAdapter) this.adapter, this.holder);
        }
    }
}
