/*
 * Comparator whose mode picks the sort key: program start time, collation keys, or channel fields
 * such as addedAt, rating, year and a height parsed from the name.
 */
package app.iptv;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.text.CollationKey;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int mode;

    @Override
    public final int compare(Object obj, Object other) {
        switch (this.mode) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues(((EpgEntry) obj).startTime, ((EpgEntry) other).startTime);
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues((CollationKey) ((kotlin.Pair) obj).getSecond(), (CollationKey) ((kotlin.Pair) other).getSecond());
            // Modes 2 to 7 pass the second argument first, reversing the order used by modes 0, 1
            // and the default; modes 3 and 7 compare identically.
            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues((CollationKey) ((kotlin.Pair) other).getSecond(), (CollationKey) ((kotlin.Pair) obj).getSecond());
            case 3:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Channel) other).addedAt, ((Channel) obj).addedAt);
            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Channel) other).rating, ((Channel) obj).rating);
            case 5:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Channel) other).year, ((Channel) obj).year);
            case 6:
                List list = QualityUtils.resolutionPresets;
                return kotlin.comparisons.ComparisonsKt.compareValues(QualityUtils.parseHeight(((Channel) other).name), QualityUtils.parseHeight(((Channel) obj).name));
            case 7:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Channel) other).addedAt, ((Channel) obj).addedAt);
            // Any mode other than 0 to 7 compares the Integer held in each pair's j.
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) obj).getFirst(), (Integer) ((kotlin.Pair) other).getFirst());
        }
    }

    public SortComparator(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the channels in the order the sort mode asks for: SUNUCU keeps the received order,
     * AZ and ZA compare names by collation keys (Turkish collator), and YENI, PUAN and YIL put the
     * newest, best rated and latest year first. The given list is not changed.
     */
    public static List sort(List channels, SortMode sortMode) {
        switch (sortMode) {
            case AZ:
            case ZA:
                Collator collator = Collator.getInstance(new Locale("tr", "TR"));
                ArrayList keyed = new ArrayList(channels.size());
                for (Object obj : channels) {
                    keyed.add(new kotlin.Pair(obj, collator.getCollationKey(((Channel) obj).name)));
                }
                keyed.sort(new SortComparator(sortMode == SortMode.AZ ? 1 : 2));
                ArrayList sorted = new ArrayList(keyed.size());
                for (Object pair : keyed) {
                    sorted.add(((kotlin.Pair) pair).getFirst());
                }
                return sorted;
            case YENI:
                return kotlin.collections.CollectionsKt.sortedWith(channels, new SortComparator(3));
            case PUAN:
                return kotlin.collections.CollectionsKt.sortedWith(channels, new SortComparator(4));
            case YIL:
                return kotlin.collections.CollectionsKt.sortedWith(channels, new SortComparator(5));
            default:
                return channels;
        }
    }
}
