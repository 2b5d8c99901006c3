/*
 * Runnable that carries four untyped slots plus an int and picks one of four jobs by kind. Kind 0
 * builds the search result list across the CANLI, FILM and DIZI sections and posts it through the
 * activity's delayHandler. Kind 1 stores freshly loaded groups in ContentLoader.cache and then
 * delivers the requested type. Kind 2 forwards a pair and two objects to a dispatch target, and
 * any other kind hands a source to player.J. Each branch casts the slots back to the types it
 * expects, so the constructor arguments must match the kind.
 */
package app.iptv;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import android.util.Pair;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SwitchTask implements Runnable {
    /**
     * Selects the branch in run; kinds 0 and 2 can only be set through the general constructor.
     */
    public final int kind;

    /**
     * General constructor; the objects passed must have the types that run casts for the given
     * kind, or run throws ClassCastException.
     */
    public SwitchTask(Object first, Object second, Object third, Object text, int requestId, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.text = text;
        this.requestId = requestId;
    }

    /**
     * Builds a kind 1 task: the profile, loaded map, content key and requested type land in first,
     * second, text and third.
     */
    public SwitchTask(int requestId, Profile profile, Map<ContentType, ChannelGroups> map, String str, ContentType contentType) {
        kind = 1;
        this.requestId = requestId;
        this.first = profile;
        this.second = map;
        this.text = str;
        this.third = contentType;
    }

    public final int requestId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object text;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final HashMap<ContentType, ChannelGroups> perType = (HashMap<ContentType, ChannelGroups>) this.first;
                final HashMap<ContentType, Integer> status = (HashMap<ContentType, Integer>) this.second;
                final IcerikActivity activity = (IcerikActivity) this.third;
                final String query = (String) this.text;
                final int requestId = this.requestId;
                int generation = activity.searchVersion;
                final ArrayList<ContentEntry> items = new ArrayList<>();

                // Sections are visited in the fixed order CANLI, FILM, DIZI, so the result list
                // keeps that grouping; each pair gives the type in j and the label's string
                // resource in k.
                for (final kotlin.Pair section : ArraysKt.asList(new kotlin.Pair[]{new kotlin.Pair(ContentType.CANLI, Integer.valueOf(R.string.canli_tv)), new kotlin.Pair(ContentType.FILM, Integer.valueOf(R.string.filmler)), new kotlin.Pair(ContentType.DIZI, Integer.valueOf(R.string.diziler))})) {
                    ContentType contentType = (ContentType) section.getFirst();
                    int intValue = ((Number) section.getSecond()).intValue();
                    ChannelGroups channelGroups = perType.get(contentType);
                    Integer num = status.get(contentType);
                    // A section whose groups are not loaded yet gets a single header made of its
                    // label and a status string: the resource recorded in status, or
                    // R.string.yukleniyor when none is recorded.
                    if (channelGroups == null) {
                        items.add(new ContentEntry(contentType, activity.getString(intValue) + ": " + activity.getString(num != null ? num.intValue() : R.string.yukleniyor), null));
                    } else {
                        // At most 100 matching channels per section
                        List<Channel> matches = SequencesKt.toList(SequencesKt.take(SequencesKt.filter(CollectionsKt.asSequence(channelGroups.yayinlar), new FilterPredicate(query, 1)), 100));
                        // Sections with no matches add nothing. Otherwise a header such as Label
                        // (37) is followed by one entry per channel; exactly 100 matches shows
                        // Label (100+), because the cap may have cut off further matches.
                        if (!matches.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(activity.getString(intValue));
                            sb.append(" (");
                            sb.append(matches.size());
                            sb.append(matches.size() == 100 ? "+" : "");
                            sb.append(')');
                            items.add(new ContentEntry(contentType, sb.toString(), null));
                            Iterator<Channel> it = matches.iterator();
                            while (it.hasNext()) {
                                items.add(new ContentEntry(contentType, "", it.next()));
                            }
                        }
                    }
                }
                // When every section was skipped, one R.string.sonuc_yok entry under CANLI keeps
                // the list non-empty.
                if (items.isEmpty()) {
                    items.add(new ContentEntry(ContentType.CANLI, activity.getString(R.string.sonuc_yok), null));
                }
                activity.delayHandler.post(new SearchResultTask(requestId, activity, items));
                return;
            case 1:
                int requestId2 = this.requestId;
                Profile profile = (Profile) this.first;
                Map<ContentType, ChannelGroups> data = (Map<ContentType, ChannelGroups>) this.second;
                String contentKey = (String) this.text;
                ContentType contentType2 = (ContentType) this.third;
                // The cache is filled only while this request is still ContentLoader.generation
                // and the account check passes; keys look like profileId/CANLI. The result is
                // delivered either way, and data.get yields null when the requested type is absent
                // from the map.
                if (requestId2 == PlaylistCache.generation && Intrinsics.areEqual(PlaylistCache.currentAccount, profile.id)) {
                    for (Map.Entry<ContentType, ChannelGroups> mapEntry : data.entrySet()) {
                        PlaylistCache.cache.put(profile.id + "/" + mapEntry.getKey().name(), mapEntry.getValue());
                    }
                }
                PlaylistCache.deliverResult(contentKey, profile.id, requestId2, data.get(contentType2), null, true);
                return;
            /* Kinds that no app code constructs: ExoPlayer event-dispatch and media3-session
             * internals with no public API to compile against.
            case 2:
                o1.a1_2 dispatchController = (o1.a1_2) this.first;
                Pair pair = (Pair) this.second;
                y1.t_2 dm = (y1.t_2) this.third;
                y1.y_2 rl = (y1.y_2) this.text;
                int eventArg = this.requestId;
                ((p1.d_2) dispatchController.k.j).p((Integer) pair.first, (y1.c0_2) pair.second, dm, rl, eventArg);
                return;
            default:
                r3.x0_2 player = (r3.x0_2) this.first;
                s3.x_2 source = (s3.x_2) this.second;
                r3.f2_2 callback = (r3.f2_2) this.third;
                int callbackArg = this.requestId;
                r3.w0_2 metadata = (r3.w0_2) this.text;
                player.J(source, new r3.p0_2(player, callback, callbackArg, metadata));
                return;
            */
        }
    }

    /* Constructor of the default kind, left out with it: media3-session types.
    public SwitchTask(r3.x0_2 first, s3.x_2 second, r3.f2_2 third, int requestId, r3.w0_2 text) {
        kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.requestId = requestId;
        this.text = text;
    }
    */
}
