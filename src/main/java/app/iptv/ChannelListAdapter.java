/*
 * Binds a list of Channel items to rows, using poster cards when isFilm is set and broadcast rows
 * otherwise. Each row shows the name, its 1-based number, the selected state, a logo, programme
 * details, a rating and a favourite star. Titles, progress, favourite status and programme info
 * come from replaceable function fields, each with a default. Updates that carry only
 * PAYLOAD_MARKER rebind just the programme details, which is how selectById refreshes rows. Long
 * clicks and star clicks are routed to handlers built from this adapter and the row's holder.
 */
package app.iptv;

import androidx.recyclerview.widget.RecyclerView;
import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import binding.RowBinder;

import com.evnerex.iptv.R;

import java.util.Iterator;
import java.util.List;

public final class ChannelListAdapter extends RecyclerView.Adapter {
    // Payload that asks a row to refresh only its programme details
    public static final Object PAYLOAD_MARKER = new Object();
    /**
     * When null, every star is hidden and handleAction does nothing.
     */
    public ContentActionHandler clickListener;
    public ItemCallback favoriteProvider;
    public final ItemCallback holderFactory;
    public Function1 infoProvider;
    public boolean isFilm;
    /**
     * Bind and click positions index this list directly.
     */
    public List items;
    public ItemCallback progressProvider;
    /**
     * The row whose channel id equals this value is shown as selected during a full bind.
     */
    public String selectedId;
    public ItemCallback titleProvider;

    public ChannelListAdapter(ItemCallback holderFactory) {
        this.holderFactory = holderFactory;
        this.items = Collections.emptyList();
        this.titleProvider = channel -> "";
        this.progressProvider = channel -> 0.0f;
        this.favoriteProvider = channel -> false;
        this.infoProvider = IgnoreItemCallback.INSTANCE;
    }

    /**
     * Returns true only when a listener is set and the holder still has a position, since -1 means
     * it has none. The item is notified with g6.h_2.c, not PAYLOAD_MARKER, so that row gets a full
     * rebind. The size is checked again because onAction may have replaced items.
     */
    public static final boolean handleAction(ChannelListAdapter adapter, SeriesViewHolder holder) {
        ContentActionHandler listener = adapter.clickListener;
        if (listener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position != -1) {
                listener.b(adapter.items.get(position));
                if (position < adapter.items.size()) {
                    adapter.notifyItemChanged(position, Unit.INSTANCE);
                }
                return true;
            }
        }
        return false;
    }

    @Override // w3.y_2
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // w3.y_2
    public final int getItemViewType(int position) {
        // The view type is the layout resource id itself, so g can compare viewType directly with
        // R.layout.satir_yayin.
        return this.isFilm ? R.layout.kart_afis : R.layout.satir_yayin;
    }

    @Override // w3.y_2
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        ImageView imageView = holder.star;
        Channel channel = (Channel) this.items.get(position);
        holder.title.setText(channel.name);
        TextView textView = holder.number;
        if (textView != null) {
            // Numbering is 1-based, so position 0 shows "1".
            textView.setText(String.valueOf(position + 1));
        }
        holder.itemView.setSelected(Intrinsics.areEqual(channel.id, this.selectedId));
        ImageView imageView2 = holder.logo;
        if (imageView2 != null) {
            RowBinder.loadImage(imageView2, channel.logo, this.isFilm ? R.drawable.ic_film : R.drawable.ic_tv);
        }
        bindDetails(holder, channel);
        RowBinder.bindRating(holder, channel.rating);
        boolean booleanValue = ((Boolean) this.favoriteProvider.b(channel)).booleanValue();
        if (imageView != null) {
            imageView.setImageResource(booleanValue ? R.drawable.ic_yildiz : R.drawable.ic_yildiz_bos);
        }
        if (imageView != null) {
            imageView.setActivated(booleanValue);
        }
        if (imageView != null) {
            // 8 is GONE and 0 is VISIBLE. The star is hidden when there is no listener, or in film
            // mode when the item is not a favourite.
            imageView.setVisibility((this.clickListener == null || (this.isFilm && !booleanValue)) ? 8 : 0);
        }
    }

    @Override // w3.y_2
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(list, "yukler");
        // An empty payload list means a full rebind.
        if (list.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Any payload other than PAYLOAD_MARKER forces a full bind. Only lists made
                // entirely of markers take the details-only path below.
                if (it.next() != PAYLOAD_MARKER) {
                    onBindViewHolder(holder, position);
                    return;
                }
            }
        }
        bindDetails(holder, (Channel) this.items.get(position));
    }

    @Override // w3.y_2
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        SeriesViewHolder seriesViewHolder = RowBinder.createHolder(viewGroup, viewType, this.holderFactory);
        seriesViewHolder.itemView.setOnLongClickListener(new LongClickHandler(this, seriesViewHolder, 1));
        // Star clicks are wired only for broadcast rows, while every layout gets the long-click
        // handler.
        if (viewType == R.layout.satir_yayin) {
            View view = seriesViewHolder.star;
            if (view != null) {
                view.setOnClickListener(new ViewClickHandler(this, seriesViewHolder, 3));
            }
        }
        return seriesViewHolder;
    }

    public final void selectById(String id) {
        // A null id refreshes the details of every row. This method never changes selectedId, so
        // selection highlights stay as they are.
        if (id == null) {
            int size = this.items.size();
            notifyItemRangeChanged(0, size, PAYLOAD_MARKER);
            return;
        }
        List items = this.items;
        int index = -1;
        int position = 0;
        // The first channel with a matching id wins. If none matches, nothing is notified.
        for (Object item : items) {
            if (Intrinsics.areEqual(((Channel) item).id, id)) {
                index = position;
                break;
            }
            position++;
        }
        if (index >= 0) {
            notifyItemChanged(index, PAYLOAD_MARKER);
        }
    }

    public final void bindDetails(SeriesViewHolder holder, Channel channel) {
        // A null result makes the now line come from titleProvider and the progress from
        // progressProvider.
        HostPair pair = (HostPair) this.infoProvider.invoke(channel);

        EpgEntry entry = pair != null ? pair.first : null;
        TextView subtitle = holder.subtitle;
        TextView watchLater = holder.watchLater;

        Context context = holder.itemView.getContext();

        // Now text
        String nowLine;
        if (entry != null) {
            Intrinsics.checkNotNull(context);
            nowLine = EpgManager.formatNowText(context, entry);
        } else {
            nowLine = (String) this.titleProvider.b(channel);
        }

        if (subtitle != null) {
            subtitle.setText(nowLine);
        }
        if (subtitle != null) {
            // An empty now line hides the subtitle view entirely.
            subtitle.setVisibility(nowLine.length() == 0 ? 8 : 0);
        }

        // Next/later text
        String laterLine;
        EpgEntry nextEntry;
        if (pair != null && (nextEntry = pair.second) != null) {
            Intrinsics.checkNotNull(context);
            laterLine = EpgManager.formatNextText(context, nextEntry);
        } else {
            laterLine = null;
        }

        if (watchLater != null) {
            watchLater.setText(laterLine);
        }
        if (watchLater != null) {
            watchLater.setVisibility(laterLine == null ? 8 : 0);
        }

        // Progress
        float progress;
        // A pair without a current entry gives 0 progress rather than falling back to
        // progressProvider.
        if (pair != null) {
            EpgEntry nowEntry = pair.first;
            if (nowEntry != null) {
                long currentTime = System.currentTimeMillis();
                long start = nowEntry.startTime;
                long end = nowEntry.endTime;
                // Example: start 1000, end 5000, now 2000 gives 1000 / 4000 = 0.25 before x6.d_2.a
                // is applied with 0.0f. This is float division, so equal start and end give
                // infinity or NaN rather than an exception.
                progress = RangesKt.coerceAtLeast((float) (currentTime - start) / (end - start), 0.0f);
            } else {
                progress = 0.0f;
            }
        } else {
            progress = ((Number) this.progressProvider.b(channel)).floatValue();
        }

        RowBinder.setProgress(holder, progress);
    }

    /**
     * Star tap of a row (ViewClickHandler): the same action as handleAction.
     */
    public static final boolean selectItem(ChannelListAdapter adapter, SeriesViewHolder holder) {
        return handleAction(adapter, holder);
    }

    /**
     * Long click of a row (LongClickHandler): the same action as handleAction.
     */
    public static final boolean handleLongClick(ChannelListAdapter adapter, SeriesViewHolder holder) {
        return handleAction(adapter, holder);
    }
}
