/*
 * Keeps each profile's favorites, recently watched lists and playback positions, and persists them
 * to an AES/GCM encrypted file per profile. load caches the most recently loaded profile in the
 * static fields and returns that cache for the same name, and every accessor goes through load.
 * save serializes the cached state to JSON and passes the write to a single background thread.
 * Lists are grouped by ContentType, and positions are keyed by type name and item id.
 */
package app.iptv;

import android.content.Context;

import com.evnerex.iptv.IcerikActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import media.CacheState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlaybackStateStore {

    /** Liste yazımı sıralı olsun: yazımlar tek iş parçacığında sırayla yapılır. */
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * currentName and state form the cache together: state holds the data for the profile named
     * currentName.
     */
    public static String currentName = "";
    public static CacheState state = new CacheState(2);
    // The same executor under the name the profile screens use.
    public static final ExecutorService executor = ioExecutor;

    /** Diske yazmayı tek iş parçacığına ver. */
    public static final void save(Context context) {
        try {
            JSONArray jSONArray = new JSONArray();
            // Each position is written as {"a": key, "m": position, "s": duration}, the same keys
            // that load reads back.
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) state.positions).entrySet()) {
                jSONArray.put(new JSONObject().put("a", (String) entry.getKey()).put("m", ((PlaybackProgress) entry.getValue()).position).put("s", ((PlaybackProgress) entry.getValue()).duration));
            }
            // The JSON is built on the calling thread from the live maps. Only the finished
            // string, the file and the application context go to the executor, so edits made after
            // this call do not change a queued save.
            String string = new JSONObject().put("favoriler", toJson((LinkedHashMap) state.favorites)).put("son", toJson((LinkedHashMap) state.history)).put("konumlar", jSONArray).toString();
            File fileFor = fileFor(context, currentName);
            Context applicationContext = context.getApplicationContext();
            ioExecutor.execute(new BackgroundTask(fileFor, applicationContext, string));
        } catch (Throwable th) {
            // A checked JSONException from building the JSON leaves unwrapped through sneakyThrow,
            // so callers see the original exception without a throws clause.
            throw sneakyThrow(th);
        }
    }

    /** Denetlenen istisnayı sarmadan yeniden fırlat. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throwable is thrown unchanged. The RuntimeException
        // return type only exists so callers can write throw.
        throw (T) thrown;
    }

    /** Profilin izleme dosyası. */
    public static final File fileFor(Context context, String str) {
        // There is one file per profile name, for example izleme_abc inside the app's files
        // directory.
        return new File(context.getApplicationContext().getFilesDir(), "izleme_" + str);
    }

    public static final CacheState load(Context c, String p) {
        // For the same name, the in-memory state is returned without touching disk, so changes
        // that are still queued stay visible.
        if (Intrinsics.areEqual(currentName, p)) return state;
        CacheState loaded = new CacheState(2);
        try {
            File file = PlaybackStateStore.fileFor(c, p);
            // A missing file leaves the new state empty. Any failure while decrypting or parsing
            // is caught, and the new state still replaces the cache.
            if (file.exists()) {
                PlaylistCache cache = PlaylistCache.INSTANCE;
                Context applicationContext = c.getApplicationContext();
                byte[] bytes = FilesKt.readBytes(file);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // İlk 12 bayt IV, kalanı şifreli veri
                cipher.init(2, cache.getKey(applicationContext), new GCMParameterSpec(128, bytes, 0, 12));
                byte[] doFinal = cipher.doFinal(bytes, 12, bytes.length - 12);
                JSONObject jSONObject = new JSONObject(new String(doFinal, StandardCharsets.UTF_8));
                for (ContentType type : ContentType.values()) {
                    // A missing "favoriler" or "son" object, or a missing type array, passes null,
                    // which readItems treats as nothing to add.
                    PlaybackStateStore.readItems(jSONObject.optJSONObject("favoriler") != null ? jSONObject.optJSONObject("favoriler").optJSONArray(type.name()) : null, (ArrayList) ((LinkedHashMap) loaded.favorites).get(type));
                    PlaybackStateStore.readItems(jSONObject.optJSONObject("son") != null ? jSONObject.optJSONObject("son").optJSONArray(type.name()) : null, (ArrayList) ((LinkedHashMap) loaded.history).get(type));
                }
                JSONArray jSONArray = jSONObject.optJSONArray("konumlar");
                if (jSONArray == null) {
                    jSONArray = new JSONArray();
                }
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    ((LinkedHashMap) loaded.positions).put(jSONObject2.getString("a"), new PlaybackProgress(jSONObject2.getLong("m"), jSONObject2.getLong("s")));
                }
            }
        } catch (Exception ignored) {
        }
        currentName = p;
        state = loaded;
        return loaded;
    }

    /** Bir kaydın kaldığı yeri döndür; yoksa null. */
    public static final PlaybackProgress getProgress(Context c, String p, ContentType b, String id) {
        String name = b.name();
        return (PlaybackProgress) ((LinkedHashMap) load(c, p).positions).get(name + "/" + id);
    }

    /** Listeyi JSON nesnesine çevir. */
    public static final JSONObject toJson(LinkedHashMap<ContentType, List<Channel>> m) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<ContentType, List<Channel>> entry : m.entrySet()) {
            ContentType type = entry.getKey();
            List<Channel> list = entry.getValue();
            JSONArray jSONArray = new JSONArray();
            for (Channel channel : list) {
                // "m" stores only whether the tag is non-empty; readItems rebuilds the tag from
                // the id.
                jSONArray.put(new JSONObject().put("i", channel.id).put("a", channel.name).put("l", channel.logo).put("k", channel.group).put("u", channel.extension).put("m", channel.url.length() > 0).put("p", channel.rating).put("e", channel.addedAt).put("y", channel.year));
            }
            jSONObject.put(type.name(), jSONArray);
        }
        return jSONObject;
    }

    /** Favoride varsa çıkar, yoksa ekle; eklendiyse true döner. */
    public static final boolean toggleFavorite(Context context, String str, ContentType contentType, Channel channel) {
        CacheState load = PlaybackStateStore.load(context, str);
        ArrayList arrayList = (ArrayList) ((LinkedHashMap) load.favorites).get(contentType);
        MatchPredicate matcher = new MatchPredicate(channel, 1);
        boolean removed = arrayList.removeIf(item -> (Boolean) matcher.invoke(item));
        if (!removed) {
            arrayList.add(channel);
        }
        // The whole state is saved after every toggle, whether the channel was added or removed.
        PlaybackStateStore.save(context);
        return !removed;
    }

    /** JSON nesnesindeki maddeleri listeye yükle. */
    public static final void readItems(JSONArray jSONArray, ArrayList<Channel> arrayList) throws JSONException {
        String string;
        if (jSONArray != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // "i" is required, and a missing one throws and ends the load; the other fields
                // fall back to empty strings or zero.
                String string2 = jSONObject.getString("i");
                String string3 = jSONObject.optString("a");
                String string4 = jSONObject.optString("l");
                String string5 = jSONObject.optString("k");
                String string6 = jSONObject.optString("u");
                if (jSONObject.optBoolean("m")) {
                    string = jSONObject.getString("i");
                } else {
                    string = "";
                }
                arrayList.add(new Channel(string2, string3, string4, string5, string6, string, (float) jSONObject.optDouble("p", 0.0d), jSONObject.optLong("e"), jSONObject.optInt("y")));
            }
        }
    }

    public static final boolean getFavorites(Context context, String str, ContentType contentType, String str2) {
        Iterable<Channel> iterable = (Iterable) ((LinkedHashMap) PlaybackStateStore.load(context, str).favorites).get(contentType);
        boolean found = false;
        // An empty collection skips the scan, and the first matching id stops it.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Channel channel : iterable) {
                if (Intrinsics.areEqual(channel.id, str2)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public static final List favoriteList(IcerikActivity c, String p, ContentType b) {
        // Both list getters read through load, so calling them with a new profile name replaces
        // the cached profile.
        return new ArrayList((List) ((LinkedHashMap) load(c, p).favorites).get(b));
    }

    public static final List recentList(IcerikActivity icerikActivity, String str, ContentType contentType) {
        return new ArrayList((List) ((LinkedHashMap) load(icerikActivity, str).history).get(contentType));
    }

    // The screens ask for the same data under these names.

    public static final PlaybackProgress getPosition(Context c, String p, ContentType b, String id) {
        return getProgress(c, p, b, id);
    }

    public static final boolean containsId(Context c, String p, ContentType b, String id) {
        return getFavorites(c, p, b, id);
    }

    public static final boolean addEntry(Context c, String p, ContentType b, Channel channel) {
        return toggleFavorite(c, p, b, channel);
    }

    public static final List getFavorites(IcerikActivity c, String p, ContentType b) {
        return favoriteList(c, p, b);
    }

    public static final List getRecent(IcerikActivity c, String p, ContentType b) {
        return recentList(c, p, b);
    }
}
