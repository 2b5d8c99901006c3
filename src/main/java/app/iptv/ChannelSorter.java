/*
 * Orders a channel list by a SortMode with SortComparator. SUNUCU keeps the server's order. AZ and
 * ZA compare collation keys of the names, so letters are ordered by the device's language rules
 * rather than by character codes; YENI, PUAN and YIL put the highest addedAt, rating or year
 * first. Used by IcerikActivity for short lists and by TaskDispatcher case 1 for long ones.
 */
package app.iptv;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ChannelSorter {
    private ChannelSorter() {
    }

    public static List sort(List channels, SortMode sortMode) {
        switch (sortMode) {
            case AZ:
                return byName(channels, new SortComparator(1));
            case ZA:
                return byName(channels, new SortComparator(2));
            case YENI:
                return CollectionsKt.sortedWith(channels, new SortComparator(3));
            case PUAN:
                return CollectionsKt.sortedWith(channels, new SortComparator(4));
            case YIL:
                return CollectionsKt.sortedWith(channels, new SortComparator(5));
            default:
                return channels;
        }
    }

    // Each name's collation key is computed once, paired with its channel, and the pairs are sorted.
    private static List byName(List channels, SortComparator comparator) {
        Collator collator = Collator.getInstance();
        ArrayList<Pair> keyed = new ArrayList<>(channels.size());
        for (Object obj : channels) {
            keyed.add(new Pair(obj, collator.getCollationKey(((Channel) obj).name)));
        }
        List<Pair> sorted = CollectionsKt.sortedWith(keyed, comparator);
        ArrayList result = new ArrayList(sorted.size());
        for (Pair pair : sorted) {
            result.add(pair.getFirst());
        }
        return result;
    }
}
