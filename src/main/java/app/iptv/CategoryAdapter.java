/*
 * Adapter for the content list, which mixes four row kinds held in data as ListItem values.
 * c(position) maps each kind to a layout id, g builds a holder for that layout, and e binds the
 * row. Broadcast rows show a name and logo, ListRow rows get a nested ContentAdapter2 in their
 * strip, header rows show a title, and SettingItem rows show title, badge, icon and selection.
 * selectedValue marks the category row whose key matches it, and indexOfKey finds a key's
 * position.
 */
package app.iptv;

import java.util.Collections;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewUtils;

import com.evnerex.iptv.R;

import java.util.Iterator;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Starts as h6.l_2.j and is cast to List in every method, so any replacement must be a List of
     * ListItem.
     */
    public Object data;
    public String selectedValue;
    public final ItemCallback onSelect;
    public final ItemCallback onFavorite;
    public final ItemCallback onMore;
    public String currentKey;

    public CategoryAdapter(ItemCallback onSelect, ItemCallback onFavorite, ItemCallback onMore) {
        this.onSelect = onSelect;
        this.onFavorite = onFavorite;
        this.onMore = onMore;
        this.data = Collections.emptyList();
        this.currentKey = "";
    }

    @Override // w3.y_2
    public final int getItemCount() {
        return ((List)this.data).size();
    }

    @Override // w3.y_2
    public final int getItemViewType(int position) {
        ListItem listItem = (ListItem)((List)this.data).get(position);
        if (listItem instanceof BroadcastItem) {
            return R.layout.satir_devam;
        }
        if (listItem instanceof ListRow) {
            return R.layout.satir_serit;
        }
        if (listItem instanceof HeaderItem) {
            return R.layout.satir_baslik;
        }
        if (listItem instanceof SettingItem) {
            return R.layout.satir_kategori;
        }
        // An unknown ListItem subtype reaches the throw, so a new row kind needs a layout here and
        // a branch in e.
        throw new NoWhenBranchMatchedException();
    }

    @Override // w3.y_2
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder)holder;
        ImageView imageView = seriesViewHolder.logo;
        TextView textView = seriesViewHolder.title;
        ListItem listItem = (ListItem)((List)this.data).get(position);
        if (listItem instanceof BroadcastItem) {
            Channel channel = ((BroadcastItem)listItem).broadcast;
            textView.setText(channel.name);
            // A layout may lack a logo view, hence the null check, and ic_tv is the fallback image
            // passed to loadImage.
            if (imageView != null) {
                ViewUtils.loadImage(imageView, channel.logo, R.drawable.ic_tv);
                return;
            }
            return;
        } else if (listItem instanceof ListRow) {
            ListRow row = (ListRow)listItem;
            textView.setText(row.title);
            RecyclerView strip = seriesViewHolder.strip;
            if (strip != null) {
                // A new nested adapter is created on every bind, and it passes the favorite and
                // more callbacks down to the strip's items.
                strip.setAdapter(new ContentAdapter2(row.items, this.onFavorite, this.onMore));
                return;
            }
            return;
        } else if (listItem instanceof HeaderItem) {
            textView.setText(((HeaderItem)listItem).title);
            return;
        } else if (listItem instanceof SettingItem) {
            SettingItem note = (SettingItem)listItem;
            textView.setText(note.title);
            TextView count = seriesViewHolder.count;
            if (count != null) {
                count.setText(String.valueOf(note.badge));
            }
            if (imageView != null) {
                imageView.setImageResource(note.iconRes);
            }
            if (imageView != null) {
                imageView.setActivated(note.active);
            }
            // The row counts as selected when note.key matches selectedValue according to
            // s6.g_2.a.
            seriesViewHolder.itemView.setSelected(Intrinsics.areEqual(note.key, this.selectedValue));
            return;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override // w3.y_2
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id returned by c, so it serves directly as the layout to inflate,
        // and the holder gets a SectionMapper built from this adapter.
        SeriesViewHolder viewHolder = ViewUtils.createHolder(viewGroup, viewType, new SectionMapper(this, 0));
        RecyclerView recyclerView = viewHolder.strip;
        if (recyclerView != null) {
            viewGroup.getContext();
            // A strip's layout manager is set once, when its holder is created, and not again on
            // each bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), 0, false));
        }
        // Strip and header rows are made non-clickable, while broadcast and category rows keep
        // their click handling.
        if (viewType != R.layout.satir_serit && viewType != R.layout.satir_baslik) {
            return viewHolder;
        }
        viewHolder.itemView.setClickable(false);
        return viewHolder;
    }

    /**
     * Scans every row in order and returns the position of the first SettingItem whose key
     * matches. Positions count rows of all kinds, so for data [header, A, B] with B's key the
     * result is 2. No match returns -1.
     */
    public final int indexOfKey(String str) {
        Iterator it = ((List)this.data).iterator();
        int index = 0;
        while (it.hasNext()) {
            ListItem listItem = (ListItem)it.next();
            if ((listItem instanceof SettingItem) && Intrinsics.areEqual(((SettingItem)listItem).key, str)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
