/*
 * Two-argument callbacks whose kind selects among three behaviours. Kind 0 opens an episode tapped
 * in BolumlerActivity, building a series Channel from the activity's intent extras. Kind 1 handles
 * the loaded season list: it hides the progress view, then either shows a message with a retry
 * button or flattens the seasons into header and episode rows for episodeAdapter. Any other kind
 * searches a character sequence for the next of the given delimiters from a start index, returning
 * a pair or null.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnerex.iptv.BolumlerActivity;
import com.evnerex.iptv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import launcher.ContentLauncher;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class EpisodeCallback implements Function2 {
    public final int kind;
    /**
     * Holds a BolumlerActivity for kinds 0 and 1 and a char array of delimiters for any other
     * kind.
     */
    public final Object payload;

    public EpisodeCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // r6.p_2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object target = this.payload;
        Object result = null;
        switch (kind) {
            case 0:
                PagedItems pagedItems = (PagedItems) obj;
                int intValue2 = ((Integer) obj2).intValue();
                BolumlerActivity bolumlerActivity = (BolumlerActivity) target;
                Intrinsics.checkNotNullParameter(pagedItems, "s");
                Intent intent = bolumlerActivity.getIntent();
                String logo = "";
                String stringExtra = intent.getStringExtra("dizi");
                // Missing extras become empty strings, so the series Channel never receives null
                // id, name or logo.
                String seriesId = stringExtra == null ? "" : stringExtra;
                Intent intent2 = bolumlerActivity.getIntent();
                String stringExtra2 = intent2.getStringExtra("ad");
                String seriesName = stringExtra2 == null ? "" : stringExtra2;
                Intent intent3 = bolumlerActivity.getIntent();
                String stringExtra3 = intent3.getStringExtra("logo");
                if (stringExtra3 != null) {
                    logo = stringExtra3;
                }
                Channel channel = new Channel(seriesId, seriesName, logo, "", "", "", 0.0f, 0L, 0);
                Profile profile = bolumlerActivity.profile;
                if (profile != null) {
                    // The episode at the tapped index is opened, and PlayEpisodeAction receives
                    // the same list and index together with the series Channel.
                    ContentLauncher.open(bolumlerActivity, profile, ContentType.DIZI, (Channel) pagedItems.list.get(intValue2), new PlayEpisodeAction(bolumlerActivity, pagedItems, intValue2, channel));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("profil");
                throw null;
            case 1:
                List<PagedItems> list = (List) obj;
                Integer num = (Integer) obj2;
                BolumlerActivity bolumlerActivity2 = (BolumlerActivity) target;
                // Results that arrive after the activity is destroyed are ignored.
                if (bolumlerActivity2.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                View view = bolumlerActivity2.cubuk;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cubuk");
                    throw null;
                }
                // 4 is INVISIBLE, so the progress view stops showing but keeps its layout space.
                view.setVisibility(4);
                if (list == null || list.isEmpty()) {
                    TextView textView = bolumlerActivity2.bilgi;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bilgi");
                        throw null;
                    }
                    // A non-null num is used as the message resource. Without one,
                    // R.string.bolum_bos is shown.
                    textView.setText(num != null ? num.intValue() : R.string.bolum_bos);
                    View retryButton = bolumlerActivity2.dene;
                    if (retryButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dene");
                        throw null;
                    }
                    retryButton.setVisibility(0);
                    View retryButton2 = bolumlerActivity2.dene;
                    if (retryButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dene");
                        throw null;
                    }
                    // Focus moves to the now-visible retry button.
                    retryButton2.requestFocus();
                } else {
                    TextView textView2 = bolumlerActivity2.bilgi;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bilgi");
                        throw null;
                    }
                    textView2.setVisibility(8);
                    ContentAdapter2 contentAdapter2 = bolumlerActivity2.episodeAdapter;
                    ArrayList arrayList = new ArrayList();
                    // Each season contributes a header row (-1) followed by one row per episode
                    for (PagedItems pagedItems2 : list) {
                        // Example: season A with 2 episodes and season B with 1 give rows A:-1,
                        // A:0, A:1, B:-1, B:0, in list order.
                        List header = CollectionsKt.listOf(new SeasonEpisode(pagedItems2, -1));
                        IntRange indices = CollectionsKt.getIndices(pagedItems2.list);
                        ArrayList episodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                        Iterator it = indices.iterator();
                        while (it.hasNext()) {
                            episodes.add(new SeasonEpisode(pagedItems2, ((IntIterator) it).nextInt()));
                        }
                        CollectionsKt.addAll(arrayList, CollectionsKt.plus(header, episodes));
                    }
                    // The whole row list is replaced rather than merged with earlier rows.
                    contentAdapter2.category2 = arrayList;
                    contentAdapter2.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            default:
                CharSequence charSequence = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                char[] delimiters = (char[]) target;
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                int index = StringsKt.indexOfAny(charSequence, delimiters, startIndex, false);
                // A negative index yields null. Otherwise the result is a pair of the found index
                // and 1.
                if (index >= 0) {
                    result = new Pair(Integer.valueOf(index), Integer.valueOf(1));
                }
                return result;
        }
    }
}
