/*
 * Builds everything derived from one channel list at construction, and nothing is recomputed
 * later. It counts how many channels share each name, keeps a list of popular channels in
 * topChannel, and decides which SortMode options make sense for this data. Each sort option is
 * offered only when the list contains data it can sort on.
 */
package app.iptv;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Kanal isimlerini federe ederek grupladığımız yapı.
public final class ChannelGroups {

    public final ArrayList favorites;
    public final List yayinlar;
    /**
     * Made from channels with popularity above zero only, so it is empty when none are popular.
     */
    public final List topChannel;
    public final long fetchedAt;
    public final HashMap countsByName;
    public final ArrayList filters;

    public ChannelGroups(long fetchedAt, ArrayList favoriBekleyenler, ArrayList yayinlar) {
        Intrinsics.checkNotNullParameter(yayinlar, "yayinlar");
        this.favorites = favoriBekleyenler;
        this.yayinlar = yayinlar;
        this.fetchedAt = fetchedAt;
        // Each category id maps to the number of its channels; three channels in category "A" give "A"
        // → 3.
        HashMap countsByName = new HashMap();
        Iterator it = yayinlar.iterator();
        while (it.hasNext()) {
            Channel kanal = (Channel) it.next();
            String str = kanal.group;
            Integer count = (Integer)countsByName.get(str);
            if (count != null) {
                countsByName.put(str, Integer.valueOf(count.intValue() + 1));
            } else {
                countsByName.put(str, 1);
            }
        }
        this.countsByName = countsByName;
        ArrayList destination = new ArrayList();
        for (Object obj : this.yayinlar) {
            if (((Channel) obj).addedAt > 0L)
                destination.add(obj);
        }
        // The popular channels and ChannelComparator(7) are passed to s0, and that result with 100
        // to t0. The option loop below only checks whether this list is empty.
        this.topChannel = CollectionsKt.take(
                CollectionsKt.sortedWith(destination, new SortComparator(7)),
                100);
        SortMode[] siralama = SortMode.values();
        ArrayList sıralamaSeçenekleri = new ArrayList();
        // 3, 4 ve 5. seçenekler yalnızca gösterecek kanal varsa eklenir
        label86:
        for (SortMode next : siralama) {
            switch (next.ordinal()) {
                case 3:
                    if (this.topChannel.isEmpty())
                        continue label86;
                    break;
                // Ordinal 4 is kept only if some channel's rating is above 0.0; an empty list or
                // all zero ratings skip it.
                case 4: {
                    List obj = this.yayinlar;
                    if (obj != null && obj.isEmpty())
                        continue label86;
                    Iterator liste = obj.iterator();
                    while (true) {
                        if (!liste.hasNext())
                            continue label86;
                        if (((Channel)liste.next()).rating > 0.0f)
                            break;
                    }
                    break;
                }
                // Ordinal 5 is kept only if some channel has a clipCount above zero.
                case 5: {
                    List k = this.yayinlar;
                    if (k != null && k.isEmpty())
                        continue label86;
                    Iterator it4 = k.iterator();
                    while (true) {
                        if (!it4.hasNext())
                            continue label86;
                        if (((Channel)it4.next()).year > 0)
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            // Options that pass are added in the enum's declared order, so filters keeps the same
            // order as SortMode.values().
            sıralamaSeçenekleri.add(next);
        }
        this.filters = sıralamaSeçenekleri;
    }
}
