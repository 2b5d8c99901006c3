/*
 * Loads IPTV catalogues (live, film and series) either from the server's player_api.php actions or
 * from an M3U playlist. Results are kept in an in-memory cache per account and type, and data
 * younger than twelve hours counts as fresh. load coalesces callers of the same key in
 * pendingCallbacks and runs each fetch as a CatalogLoadTask on a three-thread pool. deliverResult
 * drops any result whose captured generation differs from the current one, and clearCache bumps
 * that counter. writeCache stores a catalogue as gzip-compressed, AES/GCM-encrypted bytes under a
 * key that getKey keeps wrapped by the ProfileStore key.
 */
package app.iptv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class PlaylistCache {
    /**
     * Counter that clearCache increments. load captures it before submitting a task, and
     * deliverResult discards any result carrying an older value, so work started before a clear
     * never reaches the cache or callbacks.
     */
    public static volatile int generation;
    /**
     * Memoised by getKey after the first successful unwrap or creation, then reused for the rest
     * of the process.
     */
    public static SecretKeySpec cipherKey;
    public static final PlaylistCache INSTANCE = new PlaylistCache();

    /**
     * Pool for the CatalogLoadTask jobs submitted by load; at most three catalogue loads run at
     * once.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by "accountId/TYPE", e.g. "acc1/FILM". Only currentAccount's data lands here: load
     * clears the map on an account switch, and deliverResult stores only when the account still
     * matches.
     */
    public static final HashMap<String, ChannelGroups> cache = new HashMap<>();
    /**
     * A present key means a load for it is already running. Later callers for that key are
     * appended instead of starting another fetch.
     */
    public static final HashMap<String, List<ResultCallback2>> pendingCallbacks = new HashMap<>();
    /**
     * Account whose data the memory cache holds; empty until the first load.
     */
    public static String currentAccount = "";

    /**
     * The regex matches a parenthesised year from 1900 to 2099, e.g. "(2015)" in a title.
     */
    public static final Regex YEAR_PATTERN = new Regex("\\((19|20)\\d{2}\\)");
    /**
     * Fields kept from each stream object by parseStreamJson. All other fields are skipped without
     * being built into values.
     */
    public static final Set<String> KEEP_KEYS = SetsKt.setOf(new String[]{"category_id", "category_name",
            "stream_id", "series_id", "name", "stream_icon", "cover",
            "container_extension", "rating", "added", "last_modified",
            "year", "releaseDate", "release_date"});

    /**
     * Builds server + "/player_api.php?username=…&password=…&action=…" with username and password
     * URL-encoded as UTF-8. For example, user "a b" becomes "username=a+b". The action is appended
     * as given, so callers pass fixed names such as "get_vod_streams". The response stream goes to
     * reader, and its result is returned.
     */
    public static Object requestApi(Profile channelInfo, String eylem, String kimlik, int timeout, Function1 reader) throws IOException {
        Intrinsics.checkNotNullParameter(channelInfo, "p");
        Intrinsics.checkNotNullParameter(eylem, "eylem");
        Intrinsics.checkNotNullParameter(kimlik, "kimlik");
        StringBuilder sb = new StringBuilder();
        sb.append(channelInfo.server);
        sb.append("/player_api.php?username=");
        sb.append(URLEncoder.encode(channelInfo.username, "UTF-8"));
        sb.append("&password=");
        sb.append(URLEncoder.encode(channelInfo.password, "UTF-8"));
        sb.append("&action=");
        sb.append(eylem);

        HttpURLConnection connection = NetworkUtils.openConnection(timeout, sb.toString(), kimlik);
        try {
            InputStream inputStream = connection.getInputStream();
            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
            return reader.invoke(inputStream);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Publishes a load result for key. complete=true ends the load; complete=false is a partial
     * result that leaves the load registered.
     */
    public static void deliverResult(String key, String account, int requestGeneration, ChannelGroups data, Integer count, boolean complete) {
        // A clearCache since the request started makes this result stale; it is neither cached nor
        // delivered.
        if (requestGeneration != generation) {
            return;
        }
        // null data (e.g. a failed load) never replaces a cached entry, and data for an account no
        // longer current is not cached.
        if (data != null && Intrinsics.areEqual(currentAccount, account)) {
            cache.put(key, data);
        }

        List callbacks;
        // Removing the list lets the next load for this key start a new fetch. For partial results
        // the list stays registered, so later results reach the same callbacks.
        if (complete) {
            callbacks = pendingCallbacks.remove(key);
        } else {
            List<ResultCallback2> list = pendingCallbacks.get(key);
            callbacks = list != null ? CollectionsKt.toList(list) : null;
        }

        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((ResultCallback2) it.next()).onLoaded(data, count, complete);
            }
        }
    }

    /**
     * Streams a JSON array leniently, without building the whole document. A top-level value that
     * is not an array raises JSONException, and array elements that are not objects are skipped.
     * Each object becomes a map holding only KEEP_KEYS fields.
     */
    public static void parseStreamJson(InputStream inputStream, Function1 rowHandler) {
        try {
            Charset charset = Charsets.UTF_8;
            JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(inputStream, charset), 8192));
            jsonReader.setLenient(true);
            if (jsonReader.peek() != JsonToken.BEGIN_ARRAY) {
                throw new JSONException("");
            }
            jsonReader.beginArray();
            // One map is reused for every object, so rowHandler must copy whatever it needs before
            // returning.
            HashMap row = new HashMap();
            while (jsonReader.hasNext()) {
                if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                    jsonReader.skipValue();
                } else {
                    row.clear();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String name = jsonReader.nextName();
                        JsonToken token = jsonReader.peek();
                        // Numbers are read as strings. For example,
                        // {"stream_id":17,"name":"X","tv_archive":1} yields {stream_id="17",
                        // name="X"}. Null, object or array values are skipped even for kept keys.
                        if (KEEP_KEYS.contains(name) && (token == JsonToken.STRING || token == JsonToken.NUMBER)) {
                            row.put(name, jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    rowHandler.invoke(row);
                }
            }
            jsonReader.endArray();
        } catch (Throwable throwable) {
            // Rethrows the original IOException or JSONException unwrapped, although the method
            // declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Gives <cacheDir>/katalog/<account>_<TYPE>, e.g. "acc1_FILM"; writeCache uses a ".yeni"
     * sibling as its temporary file.
     */
    public static File cacheFile(Context context, String account, ContentType contentType) {
        File file = new File(context.getCacheDir(), "katalog");
        return new File(file, account + "_" + contentType.name());
    }

    /**
     * Serves cached data first and, unless it is fresh, joins or starts a background load. A
     * caller can therefore get onLoaded twice: once with the stale cached entry, then with the new
     * result through deliverResult.
     */
    public static void load(Context context, Profile channelInfo, ContentType contentType, boolean forceRefresh, ResultCallback2 callback) {
        Intrinsics.checkNotNullParameter(channelInfo, "p");
        Intrinsics.checkNotNullParameter(contentType, "b");
        Context applicationContext = context.getApplicationContext();
        // Switching accounts drops every entry of the previous account before the lookup below.
        if (!Intrinsics.areEqual(currentAccount, channelInfo.id)) {
            cache.clear();
            currentAccount = channelInfo.id;
        }

        String key = channelInfo.id + "/" + contentType.name();
        ChannelGroups categoryData = cache.get(key);
        boolean fresh = false;
        if (categoryData != null && !forceRefresh) {
            // A negative age, e.g. after the clock was set back, counts as stale rather than
            // fresh.
            long age = System.currentTimeMillis() - categoryData.fetchedAt;
            // cached data younger than 12 hours is used as is
            if (0 <= age && age < 43200000) {
                fresh = true;
            }
        }
        // Stale entries are still delivered, with complete=false, before a refresh starts. Fresh
        // ones go out with complete=true and end the call.
        if (categoryData != null) {
            callback.onLoaded(categoryData, null, fresh);
        }
        if (fresh) {
            return;
        }
        // With a load already running for the key, forceRefresh does not start a second fetch; the
        // callback just waits for that load's results.
        List<ResultCallback2> list = pendingCallbacks.get(key);
        if (list != null) {
            list.add(callback);
            return;
        }
        // Registers a mutable list seeded with this callback, so concurrent callers can be
        // appended before the task reports.
        ArrayList callbacks = new ArrayList<>(CollectionsKt.listOf(callback));
        pendingCallbacks.put(key, callbacks);

        // Captured now so that a clearCache during the fetch makes deliverResult ignore this
        // task's output.
        int currentGeneration = generation;
        executor.execute(new PlaylistCacheLoader(categoryData, applicationContext, channelInfo, contentType, forceRefresh, currentGeneration, key));
    }

    /**
     * Downloads channelInfo.listUrl with a 60-second timeout and parses it as M3U. The connection
     * is released in the finally block even if parsing throws.
     */
    public static LinkedHashMap fetchPlaylist(Profile channelInfo, String kimlik) throws IOException {
        ExecutorService executorService = NetworkUtils.executor;
        HttpURLConnection connection = NetworkUtils.openConnection(60000, channelInfo.listUrl, kimlik);
        try {
            InputStream inputStream = connection.getInputStream();
            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
            Charset charset = Charsets.UTF_8;
            return parseM3u(new BufferedReader(new InputStreamReader(inputStream, charset), 8192));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads an M3U playlist into one CategoryData per ContentType, with types in enum order. An
     * #EXTINF line sets title, logo and group, and the next URL line completes the entry. The URL
     * path is matched against "/series/" for DIZI, and against "/movie/", ".mp4", ".mkv" or ".avi"
     * for FILM; anything else is CANLI.
     */
    public static LinkedHashMap parseM3u(BufferedReader bufferedReader) throws IOException {
        ContentType[] types = ContentType.values();
        int capacity = MapsKt.mapCapacity(types.length);
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap<ContentType, ChannelIndex> indexes = new LinkedHashMap<>(capacity);
        for (ContentType type : types) {
            indexes.put(type, new ChannelIndex());
        }

        // Each pass handles one entry. The fields below reset after every URL line, so #EXTINF
        // data applies only to the URL that follows it.
        while (true) {
            String group = "";
            String title = "";
            String logo = "";
            boolean hasInfo = false;
            String line;
            while (true) {
                String rawLine = bufferedReader.readLine();
                if (rawLine == null) {
                    // At end of input, a result is built only if at least one type received a
                    // channel.
                    Collection<ChannelIndex> values = indexes.values();
                    if (values == null || !values.isEmpty()) {
                        Iterator<ChannelIndex> it = values.iterator();
                        while (it.hasNext()) {
                            if (!it.next().order.isEmpty()) {
                                long now = System.currentTimeMillis();
                                LinkedHashMap result = new LinkedHashMap<>(MapsKt.mapCapacity(indexes.size()));
                                for (Map.Entry<ContentType, ChannelIndex> entry : indexes.entrySet()) {
                                    Object type = entry.getKey();
                                    ChannelIndex channelIndex = entry.getValue();
                                    Iterable categories = channelIndex.byKey.values();
                                    Intrinsics.checkNotNullExpressionValue(categories, "<get-values>(...)");
                                    ArrayList named = new ArrayList<>();
                                    for (Object category : categories) {
                                        // Categories with an empty name are left out of the
                                        // category list, while their channels stay in the channel
                                        // list.
                                        if (((NamedEntry) category).name.length() > 0) {
                                            named.add(category);
                                        }
                                    }
                                    // Every type shares the same fetch timestamp, including types
                                    // with no channels.
                                    result.put(type, new ChannelGroups(now, named, channelIndex.order));
                                }
                                return result;
                            }
                        }
                    }
                    // A playlist with no usable entry is treated as a failure rather than an empty
                    // catalogue.
                    throw new NetworkIoException();
                }
                line = StringsKt.trim((CharSequence) rawLine).toString();
                if (StringsKt.startsWith(line, "#EXTINF", true)) {
                    // the title follows the first comma that is not inside quotes
                    int length = line.length();
                    int pos = 0;
                    boolean inQuotes = false;
                    while (true) {
                        if (pos >= length) {
                            title = StringsKt.trim((CharSequence) StringsKt.substringAfter(line, ',', "")).toString();
                            break;
                        }
                        // Quotes toggle inQuotes, so commas inside attributes are ignored. For
                        // `#EXTINF:-1 tvg-name="A,B" group-title="News",Channel 1` the title is
                        // "Channel 1" and the group is "News".
                        if (line.charAt(pos) == '"') {
                            inQuotes = !inQuotes;
                        } else if (line.charAt(pos) == ',' && !inQuotes) {
                            String afterComma = line.substring(pos + 1);
                            Intrinsics.checkNotNullExpressionValue(afterComma, "substring(...)");
                            title = StringsKt.trim((CharSequence) afterComma).toString();
                            break;
                        }
                        pos++;
                    }
                    logo = extractAttribute(line, "tvg-logo=\"");
                    group = extractAttribute(line, "group-title=\"");
                    // An #EXTINF with nothing after the comma falls back to the tvg-name
                    // attribute.
                    if (title.length() == 0) {
                        title = extractAttribute(line, "tvg-name=\"");
                    }
                    hasInfo = true;
                    // The loop keeps reading so these values carry over to the URL line. A second
                    // #EXTINF before any URL overwrites them, including group.
                    continue;
                }
                if (StringsKt.startsWith(line, "#EXTGRP:", true)) {
                    // An #EXTGRP only fills an empty group, so a group-title already set by
                    // #EXTINF wins. The 8 skipped characters are the length of "#EXTGRP:".
                    if (group.length() == 0) {
                        String groupName = line.substring(8);
                        Intrinsics.checkNotNullExpressionValue(groupName, "substring(...)");
                        group = StringsKt.trim((CharSequence) groupName).toString();
                    }
                    continue;
                }
                // Lines that are empty or pass the "#" check are skipped; any other line is taken
                // as the entry's URL.
                if (line.length() != 0 && !StringsKt.startsWith(line, "#", false)) {
                    break;
                }
            }
            String url = StringsKt.substringBefore(line, '|', line);
            // URL lines without a preceding #EXTINF, or failing the http/https checks, are dropped
            // silently.
            if (hasInfo && (StringsKt.startsWith(url, "http://", true) || StringsKt.startsWith(url, "https://", true))) {
                String path = StringsKt.substringBefore(url, '?', url).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(path, "toLowerCase(...)");
                ChannelIndex channelIndex = MapsKt.getValue(indexes,
                        StringsKt.contains(path, "/series/", false) ? ContentType.DIZI
                        : !StringsKt.contains(path, "/movie/", false) && !StringsKt.endsWith(path, ".mp4", false)
                        && !StringsKt.endsWith(path, ".mkv", false) && !StringsKt.endsWith(path, ".avi", false) ? ContentType.CANLI : ContentType.FILM);
                LinkedHashMap byKey = channelIndex.byKey;
                Object value = byKey.get(group);
                // A category is created the first time its group appears. LinkedHashMap keeps
                // categories in playlist order.
                if (value == null) {
                    value = new NamedEntry(group, group);
                    byKey.put(group, value);
                }
                NamedEntry category = (NamedEntry) value;
                ArrayList order = channelIndex.order;
                if (title.length() == 0) {
                    // Entries without any title still get a visible name.
                    title = "?";
                }
                order.add(new Channel(url, title, logo, category.id, "", url, 0.0f, 0L, 0));
            }
        }
    }

    /**
     * Returns the text between prefix, which ends with an opening quote, and the next '"'. For
     * example, prefix `tvg-logo="` on `tvg-logo="l.png" x` gives "l.png". The result is "" when
     * the prefix or the closing quote is missing.
     */
    public static String extractAttribute(String line, String prefix) {
        int start = StringsKt.indexOf(line, prefix, 0, true);
        if (start < 0) {
            return "";
        }
        int valueStart = prefix.length() + start;
        int end = StringsKt.indexOf(line, '"', valueStart, false);
        if (end < 0) {
            return "";
        }
        String value = line.substring(valueStart, end);
        Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
        return StringsKt.trim((CharSequence) value).toString();
    }

    /**
     * Accepts "episodes" either as an object keyed by season, e.g. {"2":[…],"1":[…]}, or as an
     * array of season arrays. The object form is checked first. TreeMap keys put seasons in
     * ascending order. Each season's (episode number, Channel) pairs are ordered with
     * SortComparator(8) and unwrapped into a PagedItems.
     */
    public static ArrayList parseEpisodes(JSONObject show) {
        TreeMap episodesBySeason = new TreeMap();
        JSONObject seasonMap = show.optJSONObject("episodes");
        JSONArray seasonArray = show.optJSONArray("episodes");

        if (seasonMap != null) {
            Iterator<String> keys = seasonMap.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            while (keys.hasNext()) {
                String seasonKey = keys.next();
                JSONArray episodes = seasonMap.optJSONArray(seasonKey);
                if (episodes != null) {
                    Intrinsics.checkNotNull(seasonKey);
                    // A key for which m_2.f0 yields null falls back to season 1.
                    Integer seasonNumber = StringsKt.toIntOrNull(seasonKey);
                    addEpisodes(episodesBySeason, episodes, seasonNumber != null ? seasonNumber.intValue() : 1);
                }
            }
        } else if (seasonArray != null) {
            int length = seasonArray.length();
            for (int index = 0; index < length; index++) {
                JSONArray episodes = seasonArray.optJSONArray(index);
                if (episodes != null) {
                    // In array form the season is the 1-based position, e.g. index 0 is season 1.
                    addEpisodes(episodesBySeason, episodes, index + 1);
                }
            }
        }

        ArrayList seasons = new ArrayList(episodesBySeason.size());
        for (Map.Entry entry : (Set<Map.Entry>) episodesBySeason.entrySet()) {
            int season = ((Number) entry.getKey()).intValue();
            List episodes = (List) entry.getValue();
            Iterable sorted = CollectionsKt.sortedWith(episodes, new SortComparator(8));
            ArrayList seasonEpisodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
            for (Pair pair : (Iterable<Pair>) sorted) {
                seasonEpisodes.add((Channel) pair.getSecond());
            }
            seasons.add(new PagedItems(season, seasonEpisodes));
        }
        return seasons;
    }

    /**
     * Appends one (episode number, Channel) pair per valid entry to its season's list, creating
     * the list on first use. Non-object entries and entries whose "id" is empty or missing are
     * skipped.
     */
    public static final void addEpisodes(TreeMap episodesBySeason, JSONArray episodes, int defaultSeason) {
        int length = episodes.length();
        for (int index = 0; index < length; index++) {
            JSONObject episode = episodes.optJSONObject(index);
            if (episode != null) {
                String id = episode.optString("id");
                Intrinsics.checkNotNull(id);
                if (id.length() != 0) {
                    // A missing episode_num defaults to the 1-based position in this array.
                    int episodeNum = episode.optInt("episode_num", index + 1);
                    JSONObject info = episode.optJSONObject("info");
                    // org.json's optString gives "" for a missing key. The null case only arises
                    // when the "info" object itself is absent.
                    String image = info != null ? info.optString("movie_image") : null;
                    if (image == null) {
                        image = "";
                    }
                    String title = episode.optString("title");
                    Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                    String extension = episode.optString("container_extension");
                    Intrinsics.checkNotNullExpressionValue(extension, "optString(...)");
                    Channel channel = new Channel(id, title, image, "", extension, "", 0.0f, 0L, 0);
                    // An episode's own "season" field overrides the default, so one array can feed
                    // several seasons.
                    Integer season = episode.optInt("season", defaultSeason);
                    Object seasonList = episodesBySeason.get(season);
                    if (seasonList == null) {
                        seasonList = new ArrayList<>();
                        episodesBySeason.put(season, seasonList);
                    }
                    Collection collection = (Collection) seasonList;
                    collection.add(new Pair(Integer.valueOf(episodeNum), channel));
                }
            }
        }
    }

    /**
     * Bumping generation makes deliverResult ignore every load already in flight. Callbacks
     * cleared from pendingCallbacks are never called. The EPG state in EpgManager is reset as
     * well, and the on-disk catalogue of every ContentType for account is deleted. currentAccount
     * is left unchanged.
     */
    public static void clearCache(Context context, String account) {
        generation++;
        ExecutorService fetchExecutor = EpgManager.fetchExecutor;
        EpgManager.epgCache = new HashMap<>();
        EpgManager.pendingRequests.clear();
        EpgManager.backoffCount = 0;
        EpgManager.nextAllowedFetchTime = 0L;
        cache.clear();
        pendingCallbacks.clear();

        ContentType[] values = ContentType.values();
        for (ContentType contentType : values) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            cacheFile(applicationContext, account, contentType).delete();
        }
    }

    /**
     * Fetches categories, then streams, for one type: ordinal 0 is live, 1 is VOD, 2 is series,
     * and any other value throws r_2. In each action pair the first name is the category action
     * and the second the stream action. Both requests use a 60-second timeout.
     */
    public static ChannelGroups fetchCatalog(Profile channelInfo, ContentType contentType, String kimlik) throws IOException {
        int ordinal = contentType.ordinal();
        Pair actions;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                actions = new Pair("get_series_categories", "get_series");
            } else {
                actions = new Pair("get_vod_categories", "get_vod_streams");
            }
        } else {
            actions = new Pair("get_live_categories", "get_live_streams");
        }
        String categoryAction = (String) actions.getFirst();
        String streamAction = (String) actions.getSecond();
        ArrayList categories = new ArrayList<>();
        try {
            // the row collector may throw JSONException without declaring it
            if (false) {
                throw (JSONException) null;
            }
            requestApi(channelInfo, categoryAction, kimlik, 60000, new CategoryParser(1, categories));
        } catch (JSONException exception) {
            // A malformed category response leaves the category list empty, but the streams are
            // still fetched. IOException from either request propagates.
            categories.clear();
        }
        ArrayList channels = new ArrayList<>();
        HashMap seen = new HashMap<>();
        requestApi(channelInfo, streamAction, kimlik, 60000, new StreamListParser(contentType, channels, seen, 1));
        return new ChannelGroups(System.currentTimeMillis(), categories, channels);
    }

    /**
     * Synchronized so concurrent callers get the same key. The file in filesDir keeps the 32-byte
     * AES key encrypted with AES/GCM under ProfileStore's key. If the file cannot be read or
     * unwrapped, it is deleted and a new key is generated, so cache files written under the old
     * key can no longer be decrypted.
     */
    public final synchronized SecretKey getKey(Context context) {
        try {
            if (cipherKey != null) {
                return cipherKey;
            }
            File file = new File(context.getFilesDir(), "katalog.anahtar");
            Cipher cipherInstance = Cipher.getInstance("AES/GCM/NoPadding");
            if (file.exists()) {
                try {
                    // stored as 12-byte IV followed by the wrapped key
                    byte[] stored = FilesKt.readBytes(file);
                    // Mode 2 is Cipher.DECRYPT_MODE, with a 128-bit tag and the first 12 bytes as
                    // IV.
                    cipherInstance.init(2, ProfileStore.instance.getSecretKey(), new GCMParameterSpec(128, stored, 0, 12));
                    int length = stored.length;
                    // The GCM tag is checked here, so a damaged file or a changed wrapping key
                    // throws and reaches the delete path.
                    SecretKeySpec secretKeySpec = new SecretKeySpec(cipherInstance.doFinal(stored, 12, length - 12), "AES");
                    cipherKey = secretKeySpec;
                    return secretKeySpec;
                } catch (Exception ignored) {
                    file.delete();
                }
            }
            byte[] keyBytes = new byte[32];
            new SecureRandom().nextBytes(keyBytes);
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the provider chooses one, and
            // getIV reads it back for storage ahead of the ciphertext.
            cipherInstance.init(1, ProfileStore.instance.getSecretKey());
            byte[] iv = cipherInstance.getIV();
            Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
            byte[] wrapped = cipherInstance.doFinal(keyBytes);
            Intrinsics.checkNotNullExpressionValue(wrapped, "doFinal(...)");
            FilesKt.writeBytes(file, ArraysKt.plus(iv, wrapped));
            SecretKeySpec secretKeySpec2 = new SecretKeySpec(keyBytes, "AES");
            cipherKey = secretKeySpec2;
            return secretKeySpec2;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Serialises the catalogue into an in-memory gzip stream, encrypts the whole buffer with
     * AES/GCM, and writes the IV followed by the ciphertext. Any Exception or OutOfMemoryError
     * deletes the target file, so a failed write leaves no cache behind.
     */
    public final void writeCache(Context context, String account, ContentType contentType, ChannelGroups categoryData) {
        File targetFile = cacheFile(context, account, contentType);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(byteArrayOutputStream), 8192));
            try {
                // Leading format version number 2, followed by fetchedAt, the category count with
                // id and name pairs, then the channel count with per-channel records.
                dataOutputStream.writeInt(2);
                long fetchedAt = categoryData.fetchedAt;
                List<Channel> channels = categoryData.yayinlar;
                ArrayList categories = categoryData.favorites;
                dataOutputStream.writeLong(fetchedAt);
                dataOutputStream.writeInt(categories.size());
                Iterator it = categories.iterator();
                while (it.hasNext()) {
                    NamedEntry category = (NamedEntry) it.next();
                    // Strings pass through f_2.G0 with 8000 before writeUTF, which fails when the
                    // encoded form exceeds 65535 bytes.
                    dataOutputStream.writeUTF(StringsKt.take(category.id, 8000));
                    dataOutputStream.writeUTF(StringsKt.take(category.name, 8000));
                }
                dataOutputStream.writeInt(channels.size());
                for (Channel channel : channels) {
                    dataOutputStream.writeUTF(StringsKt.take(channel.id, 8000));
                    dataOutputStream.writeUTF(StringsKt.take(channel.name, 8000));
                    dataOutputStream.writeUTF(StringsKt.take(channel.logo, 8000));
                    dataOutputStream.writeUTF(StringsKt.take(channel.group, 8000));
                    dataOutputStream.writeUTF(StringsKt.take(channel.extension, 8000));
                    // Only whether a URL exists is stored, not the URL itself.
                    dataOutputStream.writeBoolean(channel.url.length() > 0);
                    dataOutputStream.writeFloat(channel.rating);
                    dataOutputStream.writeLong(channel.addedAt);
                    dataOutputStream.writeInt(channel.year);
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(dataOutputStream, throwable);
                throw throwable;
            }
            // Closing flushes the buffer and writes the gzip trailer. toByteArray below would see
            // truncated data without it.
            dataOutputStream.close();
            Cipher cipherInstance = Cipher.getInstance("AES/GCM/NoPadding");
            // Each init in encrypt mode gets a fresh IV, so the IV must be written before the
            // ciphertext.
            cipherInstance.init(1, getKey(context));
            File parentFile = targetFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Writing to a ".yeni" sibling and renaming means the target file never holds a
            // half-written cache.
            File tempFile = new File(targetFile.getPath() + ".yeni");
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            try {
                fileOutputStream.write(cipherInstance.getIV());
                fileOutputStream.write(cipherInstance.doFinal(byteArrayOutputStream.toByteArray()));
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(fileOutputStream, throwable);
                throw throwable;
            }
            fileOutputStream.close();
            tempFile.renameTo(targetFile);
        } catch (Exception exception) {
            targetFile.delete();
        } catch (OutOfMemoryError error) {
            targetFile.delete();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write `throw sneakyThrow(t)`; the method
        // never returns.
        throw (T) thrown;
    }
}
