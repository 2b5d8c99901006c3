/*
 * List adapter over ContentEntry rows. Entries without a channel are shown as title-only header
 * rows, and entries with one get a name, logo, progress and a favourite star. Handlers passed in
 * are asked for progress and favourite state during binding, and one of them is called when a
 * row's star is tapped.
 */
package app.iptv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerex.iptv.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import ui.RowViews;

public final class ContentAdapter extends RecyclerView.Adapter {
    public final ContentLoadHandler onDetailClick;
    public final ContentLoadHandler onPlayClick;
    public final ContentLoadHandler favoriteLookup;
    public final ContentLoadHandler logoLookup;
    /**
     * Must hold a List of ContentEntry, because every method casts it; it starts empty, so the
     * item count is 0.
     */
    public Object items = EmptyList.INSTANCE;

    public ContentAdapter(ContentLoadHandler contentLoadHandler, ContentLoadHandler contentLoadHandler2, ContentLoadHandler contentLoadHandler3, ContentLoadHandler contentLoadHandler4) {
        this.onDetailClick = contentLoadHandler;
        this.onPlayClick = contentLoadHandler2;
        this.favoriteLookup = contentLoadHandler3;
        this.logoLookup = contentLoadHandler4;
    }

    /**
     * Star-tap action that looks up the entry at the holder's current position. It returns false
     * when the position is outside items or the entry has no channel. Otherwise it passes the kind
     * and the channel to onPlayClick, calls d with that position, and returns true.
     */
    public static final boolean selectItem(ContentAdapter contentAdapter, SeriesViewHolder seriesViewHolder) {
        Object obj = contentAdapter.items;
        int position = seriesViewHolder.getBindingAdapterPosition();
        ContentEntry entry = null;
        if (position >= 0 && position < ((List) obj).size()) {
            entry = (ContentEntry) ((List) obj).get(position);
        }
        if (entry == null || entry.broadcast == null) {
            return false;
        }
        contentAdapter.onPlayClick.invoke(entry.kind, entry.broadcast);
        contentAdapter.notifyItemChanged(seriesViewHolder.getBindingAdapterPosition(), Unit.INSTANCE);
        return true;
    }

    @Override
    public final int getItemCount() {
        return ((List) this.items).size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The layout id doubles as the view type: satir_baslik for header entries and satir_yayin
        // for channel rows; g uses it to decide which listeners to wire.
        return ((ContentEntry) ((List) this.items).get(i)).broadcast == null ? R.layout.satir_baslik : R.layout.satir_yayin;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) viewHolder;
        ImageView imageView = seriesViewHolder.star;
        TextView textView = seriesViewHolder.title;
        ContentEntry bolum = (ContentEntry) ((List) this.items).get(i);
        // Header entries only get their title text.
        if (bolum.broadcast == null) {
            textView.setText(bolum.title);
            return;
        }
        Channel yayin = bolum.broadcast;
        ContentType bolumTur = bolum.kind;
        textView.setText(yayin.name);
        ImageView imageView2 = seriesViewHolder.logo;
        if (imageView2 != null) {
            // The fallback drawable depends on kind: ic_tv for CANLI and ic_film for every other
            // kind.
            RowViews.loadImage(imageView2, yayin.logo, bolumTur == ContentType.CANLI ? R.drawable.ic_tv : R.drawable.ic_film);
        }
        // logoLookup's result is cast to PlaybackProgress, and favoriteLookup must return a
        // Boolean, which sets both the star icon and its activated state.
        RowViews.bindProgress(seriesViewHolder, (PlaybackProgress) this.logoLookup.invoke(bolumTur, yayin));
        boolean isFavorite = ((Boolean) this.favoriteLookup.invoke(bolumTur, yayin)).booleanValue();
        if (imageView != null) {
            imageView.setImageResource(isFavorite ? R.drawable.ic_yildiz : R.drawable.ic_yildiz_bos);
        }
        if (imageView != null) {
            imageView.setActivated(isFavorite);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        SeriesViewHolder holder = RowViews.createHolder(parent, i, new DispatchLambda(0, this));
        View view = holder.itemView;
        // Header rows are made non-clickable and get no listeners. Other rows get a long-click
        // handler, a star click that runs selectItem through ViewClickHandler kind 0, and a hidden
        // number view.
        if (i == R.layout.satir_baslik) {
            view.setClickable(false);
        } else {
            view.setOnLongClickListener(new LongClickHandler(this, holder, 0));
            View view2 = holder.star;
            if (view2 != null) {
                view2.setOnClickListener(new ViewClickHandler(this, holder, 0));
            }
            View view3 = holder.number;
            if (view3 != null) {
                view3.setVisibility(8);
            }
        }
        return holder;
    }

    /**
     * Long-click action of a channel row: the same as a tap on its star (selectItem).
     */
    public static final boolean handleRowClick(ContentAdapter contentAdapter, SeriesViewHolder seriesViewHolder) {
        return selectItem(contentAdapter, seriesViewHolder);
    }
}
