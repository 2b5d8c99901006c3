/*
 * List adapter with two modes, fixed by the constructor used. In episode mode (category 0),
 * category2 is read as SeasonEpisode rows: negative indices get a header layout, others an episode
 * layout, and list supplies each episode's playback progress. In card mode (category 1), list
 * holds Channel cards shown in R.layout.kart_serit, sized through the ratio callback in category2
 * and showing ratings. Field meanings change with the mode, so every method branches on category
 * before casting.
 */
package app.iptv;

import androidx.recyclerview.widget.RecyclerView;
import java.util.Collections;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerex.iptv.R;

import java.util.List;

import ui.RowBinder;

public final class ContentAdapter2 extends RecyclerView.Adapter {
    /**
     * Set to 0 by the episode constructor and 1 by the card constructor; no other value is ever
     * assigned.
     */
    public final int category;
    public final Object list;
    public final Object list2;
    public Object category2;

    public ContentAdapter2(List items, ItemCallback onClick, ItemCallback ratio) {
        super();
        this.category = 1;
        Intrinsics.checkNotNullParameter(onClick, "tikla");
        Intrinsics.checkNotNullParameter(ratio, "oran");
        this.list = items;
        this.list2 = onClick;
        this.category2 = ratio;
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.category) {
            case 0: {
                if (((SeasonEpisode)((List)this.category2).get(position)).episodeIndex < 0) {
                    return R.layout.satir_baslik;
                }
                return R.layout.satir_yayin;
            }
        }
        // Card mode returns the base view type, which g ignores, inflating kart_serit for every
        // card.
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.category) {
            case 0: {
                SeriesViewHolder holder = RowBinder.createHolder(viewGroup, viewType, new DispatchLambda(2, this));
                // Header rows are not clickable, leaving clicks to episode rows; the star, when
                // the layout has one, is hidden in every row of this mode.
                if (viewType == R.layout.satir_baslik) {
                    holder.itemView.setClickable(false);
                }
                ImageView imageView = holder.star;
                if (imageView != null) {
                    imageView.setVisibility(8);
                }
                return holder;
            }
        }
        return RowBinder.createHolder(viewGroup, R.layout.kart_serit, new DispatchLambda(6, this));
    }

    @Override
    public final int getItemCount() {
        switch (this.category) {
            case 0: {
                // The count comes from the active list: category2 in episode mode, list in card
                // mode.
                return ((List)this.category2).size();
            }
        }
        return ((List)this.list).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.category) {
            case 0: {
                SeriesViewHolder finalholder = (SeriesViewHolder)holder;
                View view = finalholder.itemView;
                TextView textView = finalholder.title;
                SeasonEpisode episode = (SeasonEpisode)((List)this.category2).get(position);
                int n = episode.episodeIndex;
                PagedItems sezon = episode.sezon;
                // A header shows the season from sezon.index; an episode row uses n as a
                // zero-based index into sezon.list and shows n + 1.
                if (n < 0) {
                    String string = view.getContext().getString(R.string.sezon, Integer.valueOf(sezon.index));
                    textView.setText(string);
                } else {
                    Channel bolum = (Channel)sezon.list.get(n);
                    TextView no = finalholder.number;
                    if (no != null) {
                        no.setText(String.valueOf(n + 1));
                    }
                    String name = bolum.name;
                    // An empty name falls back to bolum_no. Example: n = 4 with an empty name
                    // gives bolum_no with 5, and the number view shows "5".
                    String label = name.length() == 0 ? view.getContext().getString(R.string.bolum_no, n + 1) : name;
                    Intrinsics.checkNotNullExpressionValue((Object)label, "getString(...)");
                    textView.setText(label);
                    ImageView imageView = finalholder.logo;
                    if (imageView != null) {
                        RowBinder.loadImage(imageView, bolum.logo, R.drawable.ic_film);
                    }
                    // In this mode list holds the DispatchLambda passed as adapterData; calling b
                    // with the episode yields the PlaybackProgress drawn on the row.
                    RowBinder.bindProgress(finalholder, (PlaybackProgress)((DispatchLambda)this.list).invoke(bolum));
                }
                return;
            }
        }
        SeriesViewHolder finalholder = (SeriesViewHolder)holder;
        TextView textView = finalholder.title;
        List items = (List)this.list;
        textView.setText(((Channel)items.get(position)).name);
        ImageView imageView = finalholder.logo;
        if (imageView != null) {
            RowBinder.loadImage(imageView, ((Channel)items.get(position)).logo, R.drawable.ic_film);
        }
        // Here category2 is the ratio callback; its Number result, as a float, goes to
        // RowBinder.setRatio for this card.
        RowBinder.setRatio(finalholder, ((Number)((Function1)this.category2).invoke(items.get(position))).floatValue());
        RowBinder.bindRating(finalholder, ((Channel)items.get(position)).rating);
        ImageView star = finalholder.star;
        if (star != null) {
            star.setVisibility(8);
        }
    }

    /**
     * Episode-mode constructor. category2 starts as h6.l_2.j and must hold a List of SeasonEpisode
     * before rows are counted or bound, since c, a and e all cast it.
     */
    public ContentAdapter2(DispatchLambda adapterData, EpisodeCallback episodeClick) {
        super();
        this.category = 0;
        this.list = adapterData;
        this.list2 = episodeClick;
        this.category2 = Collections.emptyList();
    }
}
