/*
 * Adapter for a single-choice list of strings, with the chosen position tracked in selected.
 * Binding marks the row at selected as selected and shows its tick view, while other rows hide the
 * tick but keep its space. Holders are created through ViewUtils.createHolder with a
 * DispatchLambda built from this adapter.
 */
package app.iptv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ViewUtils;

import com.evnerex.iptv.R;

import java.util.List;

public final class SelectionAdapter extends RecyclerView.Adapter {
    public final List items;
    public final ResultCallback selectListener;
    /**
     * Assigning a new value does not redraw any row by itself, because the highlight is applied
     * only when e binds a row.
     */
    public int selected;

    public SelectionAdapter(List list, int selected, ResultCallback resultCallback) {
        this.items = list;
        this.selected = selected;
        this.selectListener = resultCallback;
    }

    @Override // w3.y_2
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // w3.y_2
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder)holder;
        seriesViewHolder.title.setText((CharSequence)this.items.get(position));
        seriesViewHolder.itemView.setSelected(position == this.selected);
        View view = seriesViewHolder.okView;
        if (view != null) {
            // 4 is View.INVISIBLE, which keeps the tick's space so rows stay aligned, and 0 shows
            // the tick.
            view.setVisibility(position == this.selected ? 0 : 4);
        }
    }

    @Override // w3.y_2
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return ViewUtils.createHolder(viewGroup, R.layout.satir_secenek, new DispatchLambda(9, this));
    }
}
