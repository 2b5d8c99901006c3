/*
 * Keeps short program guides for Xtream channels. Schedules are cached under profileId/channelId
 * keys, and missing or expired ones are queued. A two-thread executor runs BackgroundTask for at
 * most two keys at once. requestEpg is the entry point: it queues work when allowed and answers at
 * once from the cache through findCurrentAndNext, so it returns null while nothing is cached.
 * fetchEpgListings turns the server reply into EpgEntry lists sorted by start time.
 */
package app.iptv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Base64;

import com.evnerex.iptv.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;

public abstract class EpgManager {
    /**
     * Two worker threads match the limit of two active keys in drainFetchQueue.
     */
    public static final ExecutorService fetchExecutor = Executors.newFixedThreadPool(2);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static HashMap epgCache = new HashMap();
    /**
     * Screens that show guide lines; each is called with the channel id whose schedule arrived.
     */
    public static final ArrayList<Function1<String, ?>> listeners = new ArrayList<>();
    /**
     * Pending fetches are appended at the end and taken from the end, so the newest request is
     * served first; the list is capped at 30 entries.
     */
    public static final ArrayList pendingRequests = new ArrayList();
    /**
     * Keys handed to the executor; drainFetchQueue starts no new work while two are present.
     */
    public static final HashSet activeKeys = new HashSet();
    public static final LinkedHashSet recentKeys = new LinkedHashSet();
    public static int backoffCount;
    /**
     * No request is queued while the current time is before this value.
     */
    public static long nextAllowedFetchTime;

    public static HostPair findCurrentAndNext(Profile profile, Channel channel) {
        Iterable programs;
        Iterable iterable;
        Objects.requireNonNull(profile, "p");
        Objects.requireNonNull(channel, "y");
        long currentTimeMillis = System.currentTimeMillis();
        ProgramSchedule programSchedule = (ProgramSchedule) epgCache.get(profile.id + "/" + channel.id);
        // Programs that have already ended are dropped first; with no cached schedule, the search
        // runs over h6.l_2.j instead.
        if (programSchedule != null && (programs = programSchedule.programs) != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : programs) {
                if (((EpgEntry) obj).endTime > currentTimeMillis) {
                    arrayList.add(obj);
                }
            }
            iterable = arrayList;
        } else {
            iterable = null;
        }
        if (iterable == null) {
            iterable = Collections.EMPTY_LIST;
        }
        // First program that has already started, then the first one still to come
        Iterator it = iterable.iterator();
        Object current;
        while (true) {
            if (!it.hasNext()) {
                current = null;
                break;
            }
            current = it.next();
            if (((EpgEntry) current).startTime <= currentTimeMillis) {
                break;
            }
        }
        EpgEntry epgEntry = (EpgEntry) current;
        // Example at 10:00 with 9:30-10:30 and 10:30-11:00: the first is current and the second is
        // next. Both searches take the first match in list order, which fetchEpgListings sorts by
        // start.
        Iterator it2 = iterable.iterator();
        Object next;
        while (true) {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            next = it2.next();
            if (((EpgEntry) next).startTime > currentTimeMillis) {
                break;
            }
        }
        EpgEntry epgEntry2 = (EpgEntry) next;
        // Null only when there is neither a current nor an upcoming program.
        if (epgEntry == null && epgEntry2 == null) {
            return null;
        }
        return new HostPair(epgEntry, epgEntry2);
    }

    public static void drainFetchQueue(Context context) {
        while (true) {
            HashSet hashSet = activeKeys;
            // Loops until two keys are active or nothing is pending.
            if (hashSet.size() >= 2) {
                return;
            }
            ArrayList arrayList = pendingRequests;
            if (arrayList.isEmpty()) {
                return;
            }
            Object remove = arrayList.remove(arrayList.size() - 1);
            AccessKey accessKey = (AccessKey) remove;
            HashMap hashMap = epgCache;
            // The key is marked active before execution, so a repeat requestEpg for it is not
            // queued again while the fetch runs.
            hashSet.add(accessKey.key);
            fetchExecutor.execute(new BackgroundTask(context, accessKey, hashMap, 0));
        }
    }

    public static HostPair requestEpg(Context context, Profile profile, Channel channel) {
        Objects.requireNonNull(profile, "p");
        Objects.requireNonNull(channel, "y");
        String streamId = channel.id;
        // Only Xtream profiles whose channel has an empty epgId fetch here; others get null
        // without a cache lookup.
        if (profile.type != PlaylistType.XTREAM || channel.url.length() > 0) {
            return null;
        }
        String key = profile.id + "/" + streamId;
        long currentTimeMillis = System.currentTimeMillis();
        ProgramSchedule programSchedule = (ProgramSchedule) epgCache.get(key);
        // Queue a fetch when nothing is cached or the cached schedule has expired
        if ((programSchedule == null || programSchedule.timestamp <= currentTimeMillis) && currentTimeMillis >= nextAllowedFetchTime && !activeKeys.contains(key)) {
            // The pending list is filtered with a FilterPredicate built from the key before the
            // new AccessKey is appended.
            FilterPredicate filterPredicate = new FilterPredicate(key, 0);
            ArrayList arrayList = pendingRequests;
            arrayList.removeIf(entry -> (Boolean) filterPredicate.invoke(entry));
            arrayList.add(new AccessKey(key, profile, streamId));
            // Beyond 30 entries the oldest, at index 0, is dropped; with 30 queued, adding a 31st
            // discards the first.
            if (arrayList.size() > 30) {
                arrayList.remove(0);
            }
            // The queued task gets the application context, so it does not keep the caller's
            // Context, such as an Activity, alive.
            Context applicationContext = context.getApplicationContext();
            drainFetchQueue(applicationContext);
        }
        return findCurrentAndNext(profile, channel);
    }

    /**
     * Follows the device's 12 or 24 hour setting through DateFormat.getTimeFormat, so the same
     * time prints differently per user preference.
     */
    public static String formatTime(Context context, long time) {
        String format = DateFormat.getTimeFormat(context).format(new Date(time));
        return format;
    }

    public static String formatNowText(Context context, EpgEntry epgEntry) {
        Objects.requireNonNull(epgEntry, "p");
        String string = context.getString(R.string.akis_simdi, formatTime(context, epgEntry.startTime), formatTime(context, epgEntry.endTime), epgEntry.title);
        return string;
    }

    public static String formatNextText(Context context, EpgEntry epgEntry) {
        Objects.requireNonNull(epgEntry, "p");
        String string = context.getString(R.string.akis_sonra, formatTime(context, epgEntry.startTime), epgEntry.title);
        return string;
    }

    public static List fetchEpgListings(Context context, AccessKey accessKey) {
        try {
            JSONArray optJSONArray;
            // The stream id is URL-encoded and the reply limited to 4 listings; the request also
            // passes StreamPlayer/ joined with the app version name.
            String query = "get_short_epg&limit=4&stream_id=" + URLEncoder.encode(accessKey.sessionId, "UTF-8");
            String json = (String) PlaylistCache.requestApi(accessKey.profile, query, "StreamPlayer/".concat(UpdateManager.getVersionName(context)), 10000,
                    (Function1<InputStream, String>) in -> TextStreamsKt.readText(new InputStreamReader(in, StandardCharsets.UTF_8)));

            try {
                optJSONArray = new JSONObject(json).optJSONArray("epg_listings");
            } catch (JSONException unused) {
                optJSONArray = null;
            }
            if (optJSONArray == null) {
                return Collections.EMPTY_LIST;
            }
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList arrayList = new ArrayList();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("title");
                    // Titles may arrive Base64-encoded; keep the raw text when decoding fails
                    try {
                        optString = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.decode(optString, 0))).toString();
                    } catch (Exception unused2) {
                    }
                    Objects.requireNonNull(optString);
                    // Runs of whitespace, including newlines, collapse to single spaces before H0
                    // is applied.
                    Pattern compile = Pattern.compile("\\s+");
                    String replaceAll = compile.matcher(optString).replaceAll(" ");
                    String title = replaceAll.trim();
                    // Timestamps are multiplied by 1000 so they compare with
                    // System.currentTimeMillis; a missing field reads as 0.
                    long start = optJSONObject.optLong("start_timestamp") * 1000;
                    long stop = optJSONObject.optLong("stop_timestamp") * 1000;
                    EpgEntry epgEntry = new EpgEntry(start, stop, title);
                    // An entry needs a non-empty title, a positive start, a stop after the start
                    // and a stop still in the future; a start of 0, or a stop equal to the start,
                    // is rejected.
                    if (title.length() > 0 && start > 0 && stop > start && stop > currentTimeMillis) {
                        arrayList.add(epgEntry);
                    }
                }
            }
            // Sorted by start time, which findCurrentAndNext relies on when it takes the first
            // match.
            arrayList.sort(new SortComparator(0));
            return arrayList;
        } catch (Throwable throwable) {
            // Any failure, including the checked UnsupportedEncodingException from URLEncoder,
            // leaves unchecked through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
