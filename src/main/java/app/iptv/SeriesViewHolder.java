/*
 * Row view holder that looks up its child views once, in the constructor, so binders reach them
 * through fields. Only the title lookup is passed to s6.g_2.d; every other field is a plain cast
 * of findViewById. A layout lacking one of those ids therefore leaves that field null, which is
 * why ContentAdapter2 checks logo, number and star for null before using them.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnerex.iptv.R;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final TextView number;
    public final TextView count;
    public final ImageView logo;
    public final ImageView star;
    public final ProgressBar progress;
    public final RecyclerView strip;
    public final View okView;
    public final TextView rating;
    public final TextView watchLater;

    public SeriesViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ad);
        Intrinsics.checkNotNullExpressionValue((Object)findViewById, "findViewById(...)");
        this.title = (TextView)findViewById;
        this.subtitle = (TextView)view.findViewById(R.id.alt);
        this.number = (TextView)view.findViewById(R.id.no);
        this.count = (TextView)view.findViewById(R.id.sayi);
        this.logo = (ImageView)view.findViewById(R.id.logo);
        this.star = (ImageView)view.findViewById(R.id.yildiz);
        this.progress = (ProgressBar)view.findViewById(R.id.izlenen);
        this.strip = (RecyclerView)view.findViewById(R.id.serit);
        this.okView = view.findViewById(R.id.ok);
        this.rating = (TextView)view.findViewById(R.id.puan);
        this.watchLater = (TextView)view.findViewById(R.id.sonra);
    }
}
