/*
 * Reads resolution tags from channel names and uses them to build keys for merging duplicates and
 * to pick a variant within a height limit. Names are split by tokenize, mapped through
 * resolutionAliases to get heights, and filtered against both tag tables to get stripped names.
 * The limit is stored separately for mobile data and Wi-Fi in the "ayar" preferences, with 0
 * meaning no limit. isOnCellular tells which of the two limits applies.
 */
package app.iptv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.evnerex.iptv.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.MapsKt;

public abstract class QualityUtils {

    /**
     * These are the limit choices: 0 means automatic, and the others are maximum heights.
     */
    public static final List<Integer> resolutionPresets;

    /**
     * Maps a token to a height; several spellings share one height, so 4K, UHD and 2160P all give
     * 2160, while SD, 576 and LQ give 480.
     */
    public static final LinkedHashMap resolutionAliases;

    /**
     * Codec and frame-rate tokens: they are dropped from stripped names but carry no height.
     */
    public static final Set ignoredTags;
    /**
     * Any run of characters that are neither letters nor digits separates tokens.
     */
    public static final Pattern separatorPattern;

    /**
     * scheduleRefresh reads this once into a local, so its check uses a single snapshot.
     */
    public static volatile Triple<ChannelGroups, LinkedHashMap<String, List<Channel>>, LinkedHashMap<String, String>> cachedValue;

    static {
        resolutionPresets = Arrays.asList(new Integer[]{0, 1080, 720, 480});
        Pair[] pairs = {new Pair<>("8K", 4320), new Pair<>("4K", 2160), new Pair<>("UHD", 2160), new Pair<>("2160P", 2160), new Pair<>("2160", 2160), new Pair<>("FHD", 1080), new Pair<>("FULLHD", 1080), new Pair<>("1080P", 1080), new Pair<>("1080", 1080), new Pair<>("1080I", 1080), new Pair<>("HD", 720), new Pair<>("720P", 720), new Pair<>("720", 720), new Pair<>("SD", 480), new Pair<>("576P", 480), new Pair<>("576", 480), new Pair<>("480P", 480), new Pair<>("480", 480), new Pair<>("LQ", 480)};
        LinkedHashMap aliases = new LinkedHashMap((int) (19 / 0.75f) + 1);
        MapsKt.putAll(aliases, pairs);
        resolutionAliases = aliases;
        ignoredTags = new LinkedHashSet(Arrays.asList(new String[]{"HEVC", "H265", "H264", "X265", "X264", "AVC", "RAW", "50FPS", "60FPS", "FPS"}));
        separatorPattern = Pattern.compile("[^\\p{L}\\p{N}]+");
    }

    /** Kalite satırını oluştur; otomatik için tanım yaz. */
    public static String qualityLabel(Context c, int i) {
        if (i == 0) {
            String string = c.getString(R.string.otomatik);
            return string;
        }
        String string2 = c.getString(R.string.en_cok, Integer.valueOf(i));
        return string2;
    }

    /** Ad içinden kalite ve kodek etiketlerini çıkar. */
    public static String stripQualityTags(String str) {
        // "Spor HD 1080p" tokenizes to SPOR, HD and 1080P, and only SPOR is kept; kept tokens stay
        // uppercase.
        ArrayList tokensIn = tokenize(str);
        ArrayList arrayList = new ArrayList();
        for (Object obj : tokensIn) {
            if (!resolutionAliases.containsKey((String) obj) && !ignoredTags.contains((String) obj)) {
                arrayList.add(obj);
            }
        }
        return String.join(" ", arrayList);
    }

    /** Birleştirme anahtarı: grup adı ve etiketsiz ad. */
    public static String dedupKey(Channel c, LinkedHashMap linkedHashMap) {
        // The group is resolved to a name through the given map, or to an empty string, giving
        // keys such as "Sports|TRT SPOR" for "TRT Spor HD".
        String groupName = (String) linkedHashMap.get(c.categoryId);
        if (groupName == null) {
            groupName = "";
        }
        return groupName + "|" + stripQualityTags(c.name);
    }

    /** Ad etiketlerini büyük harfe çevirip ayraçlardan böl. */
    public static ArrayList tokenize(String str) {
        // NFKC folds compatibility forms such as full-width digits, and Locale.ROOT keeps
        // uppercasing independent of the device language.
        String normalized = Normalizer.normalize(str, Normalizer.Form.NFKC);
        String upperCase = normalized.toUpperCase(Locale.ROOT);
        Pattern pattern = separatorPattern;
        Matcher matcher = pattern.matcher(upperCase);
        Iterable parts;
        if (!matcher.find()) {
            parts = Collections.singletonList(upperCase.toString());
        } else {
            ArrayList pieces = new ArrayList(10);
            int start = 0;
            do {
                pieces.add(upperCase.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            pieces.add(upperCase.subSequence(start, upperCase.length()).toString());
            parts = pieces;
        }
        ArrayList arrayList = new ArrayList();
        for (Object part : parts) {
            // A name that starts or ends with a separator produces empty pieces, which are dropped
            // here.
            if (((String) part).length() > 0) {
                arrayList.add(part);
            }
        }
        return arrayList;
    }

    /** Addaki en yüksek çözünürlük etiketi; yoksa 720. */
    public static int parseHeight(String str) {
        // The highest mapped height wins, so "Film 4K HD" gives 2160. A name with no height tag
        // counts as 720.
        ArrayList tokensIn = tokenize(str);
        ArrayList arrayList = new ArrayList();
        for (Object obj : tokensIn) {
            Integer num = (Integer) resolutionAliases.get((String) obj);
            if (num != null) {
                arrayList.add(num);
            }
        }
        Iterator it = arrayList.iterator();
        Comparable maxOrNull;
        if (!it.hasNext()) {
            maxOrNull = null;
        } else {
            maxOrNull = (Comparable) it.next();
            while (it.hasNext()) {
                Comparable candidate = (Comparable) it.next();
                if (maxOrNull.compareTo(candidate) < 0) {
                    maxOrNull = candidate;
                }
            }
        }
        Integer height = (Integer) maxOrNull;
        return height != null ? height : 720;
    }

    /** Kalite sınırını aşıyorsa eşler içinden sınıra uyanı seç; yoksa sonuncuyu. */
    public static Channel selectByQuality(Channel channel, List list, int i) {
        // The channel is kept unchanged when there is no limit (0), when there are fewer than two
        // variants, or when its own height already fits the limit.
        if (i == 0 || list.size() < 2 || parseHeight(channel.name) <= i) {
            return channel;
        }
        Iterator it = list.iterator();
        Object next = null;
        while (it.hasNext()) {
            Object candidate = it.next();
            // The first variant in list order whose height fits is taken: with a limit of 720, [X
            // 4K, X HD] gives X HD. If none fits, the list's p0 result is returned.
            if (parseHeight(((Channel) candidate).name) <= i) {
                next = candidate;
                break;
            }
        }
        return next == null ? (Channel) list.get(list.size() - 1) : (Channel) next;
    }

    /** Etkin ağ mobil veri mi. */
    public static boolean isOnCellular(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(ConnectivityManager.class);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Transport 0 is TRANSPORT_CELLULAR. With no active network the capabilities are null, and
        // the result is false.
        return (networkCapabilities == null || !networkCapabilities.hasTransport(0)) ? false : true;
    }

    /** Kaydedilmiş kalite sınırı; 0 otomatiktir. */
    public static int loadQuality(Context c, boolean z) {
        // Mobile data and Wi-Fi use separate keys, and the value is 0 when nothing has been saved.
        return c.getSharedPreferences("ayar", 0).getInt(z ? "kalite_mobil" : "kalite_wifi", 0);
    }

    /** Seçimi kaydet. */
    public static void saveQuality(int i, Context context, boolean z) {
        context.getSharedPreferences("ayar", 0).edit().putInt(z ? "kalite_mobil" : "kalite_wifi", i).apply();
    }

    /** Önbellekteki kanallar başkaysa arka planda iş başlat. */
    public static void scheduleRefresh(ChannelGroups kanallar) {
        Triple<ChannelGroups, LinkedHashMap<String, List<Channel>>, LinkedHashMap<String, String>> cached = cachedValue;
        // This is a reference comparison: a thread starts when nothing is cached or when the cache
        // holds a different groups object, even one with equal content.
        if ((cached != null ? cached.getFirst() : null) != kanallar) {
            new Thread(() -> {
                LinkedHashMap<String, String> names = new LinkedHashMap<>();
                for (Object entry : kanallar.favorites) {
                    names.put(((NamedEntry) entry).id, ((NamedEntry) entry).name);
                }
                LinkedHashMap<String, List<Channel>> byKey = new LinkedHashMap<>();
                for (Object item : kanallar.yayinlar) {
                    Channel channel = (Channel) item;
                    byKey.computeIfAbsent(dedupKey(channel, names), key -> new ArrayList<>()).add(channel);
                }
                cachedValue = new Triple<>(kanallar, byKey, names);
            }).start();
        }
    }
}
