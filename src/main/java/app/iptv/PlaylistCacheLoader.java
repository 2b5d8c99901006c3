/*
 * Loads one profile's channel catalog for a content type, first from an encrypted disk cache and
 * then from the network. When no ChannelGroups is passed in, the cache file is decrypted, unzipped
 * and parsed, then posted to PlaylistCache.mainHandler with a freshness flag; if it is fresh, the
 * work stops there. Otherwise the catalog is fetched, posted as a SwitchTask, and written back per
 * content type while mode still matches PlaylistCache.generation. Failures are posted instead, as
 * LoadErrorTask for memory exhaustion and DelayedLoadTask for other errors.
 */
package app.iptv;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class PlaylistCacheLoader implements Runnable {
    /**
     * When request is non-null, the disk cache is skipped and loading goes straight to the
     * network.
     */
    public final ChannelGroups request;
    public final Context context;
    public final Profile source;
    public final ContentType key;
    /**
     * forceRefresh still reads and posts the cached data but marks it stale, so a network fetch
     * always follows.
     */
    public final boolean forceRefresh;
    /**
     * mode is passed to every posted task and is compared with PlaylistCache.generation before
     * each cache write.
     */
    public final int mode;
    public final String requestTag;

    public PlaylistCacheLoader(ChannelGroups channelGroups, Context context, Profile profile, ContentType contentType, boolean forceRefresh, int mode, String requestTag) {
        this.request = channelGroups;
        this.context = context;
        this.source = profile;
        this.key = contentType;
        this.forceRefresh = forceRefresh;
        this.mode = mode;
        this.requestTag = requestTag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Map map;
        ChannelGroups channelGroups = this.request;
        Context context = this.context;
        Profile profile = this.source;
        ContentType contentType = this.key;
        boolean forceRefresh = this.forceRefresh;
        int mode = this.mode;
        String requestTag = this.requestTag;
        PlaylistCache playlistCache = PlaylistCache.INSTANCE;
        if (channelGroups == null) {
            File file = PlaylistCache.cacheFile(context, profile.id, contentType);
            ChannelGroups cached = null;
            if (file.exists()) {
                // The cache file is a 12-byte GCM nonce followed by encrypted, gzipped data.
                try {
                    // p6.i.e0 supplies the file's bytes. GCM uses a 128-bit tag, so a tampered or
                    // truncated file makes doFinal throw, and the file is deleted below.
                    byte[] bytes = kotlin.io.FilesKt.readBytes(file);
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, playlistCache.getKey(context), new GCMParameterSpec(128, bytes, 0, 12));
                    byte[] plain = cipher.doFinal(bytes, 12, bytes.length - 12);
                    try (DataInputStream stream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(plain)), 8192))) {
                        // Only format version 2 is accepted; any other version is handled like
                        // corruption.
                        if (stream.readInt() != 2) {
                            throw new IOException();
                        }
                        long fetchedAt = stream.readLong();
                        int categoryCount = stream.readInt();
                        ArrayList categories = new ArrayList<>(categoryCount);
                        for (int index = 0; index < categoryCount; index++) {
                            String categoryId = stream.readUTF();
                            String categoryName = stream.readUTF();
                            categories.add(new NamedEntry(categoryId, categoryName));
                        }
                        // Repeated strings share one instance.
                        HashMap interned = new HashMap<>();
                        int channelCount = stream.readInt();
                        ArrayList channels = new ArrayList<>(channelCount);
                        for (int index = 0; index < channelCount; index++) {
                            String id = stream.readUTF();
                            String name = stream.readUTF();
                            String url = stream.readUTF();
                            String group = stream.readUTF();
                            String type = stream.readUTF();
                            // The boolean says whether the alternate id equals the id; when it is
                            // false, the alternate id is empty.
                            String altId = stream.readBoolean() ? id : "";
                            float rating = stream.readFloat();
                            long timestamp = stream.readLong();
                            Object sharedGroup = interned.get(group);
                            if (sharedGroup == null) {
                                interned.put(group, group);
                            } else {
                                group = (String) sharedGroup;
                            }
                            Object sharedType = interned.get(type);
                            if (sharedType == null) {
                                interned.put(type, type);
                            } else {
                                type = (String) sharedType;
                            }
                            int position = stream.readInt();
                            channels.add(new Channel(id, name, url, group, type, altId, rating, timestamp, position));
                        }
                        cached = new ChannelGroups(fetchedAt, categories, channels);
                    }
                } catch (OutOfMemoryError e) {
                    cached = null;
                } catch (Exception e) {
                    cached = null;
                    file.delete();
                }
            }
            if (cached != null) {
                // Cached data younger than 12 hours is used without refetching.
                boolean fresh;
                if (!forceRefresh) {
                    long age = System.currentTimeMillis() - cached.fetchedAt;
                    // Example: data fetched 13 hours ago has an age of 46800000 ms, which is not
                    // below 43200000, so it is shown and then refetched. A negative age, as after
                    // a clock set back, also counts as stale.
                    fresh = 0L <= age && age < 43200000L;
                } else {
                    fresh = false;
                }
                // Cached data is posted even when it is stale, so the screen has content while the
                // network load runs.
                PlaylistCache.mainHandler.post(new ActionTask(requestTag, profile, mode, cached, fresh, 0));
                if (fresh) {
                    return;
                }
            }
        }
        try {
            ExecutorService executorService = UpdateManager.executor;
            String userAgent = "ExampleTV/" + UpdateManager.getVersionName(context);
            // Xtream profiles fetch one catalog for the requested type. Other profiles return, in
            // one call, a map from each content type to its groups.
            if (profile.type == PlaylistType.XTREAM) {
                map = Collections.singletonMap(contentType, PlaylistCache.fetchCatalog(profile, contentType, userAgent));
            } else {
                map = PlaylistCache.fetchPlaylist(profile, userAgent);
            }
            // Results are posted before they are written, so the UI does not wait on the encrypted
            // cache write.
            PlaylistCache.mainHandler.post(new SwitchTask(mode, profile, map, requestTag, contentType));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                ContentType entryType = (ContentType) entry.getKey();
                ChannelGroups entryGroups = (ChannelGroups) entry.getValue();
                // The write is skipped once PlaylistCache.generation no longer equals mode.
                if (mode == PlaylistCache.generation) {
                    playlistCache.writeCache(context, profile.id, entryType, entryGroups);
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory is reported as LoadErrorTask code 3. Other exceptions become a
            // message resource from NetworkUtils.mapError.
            PlaylistCache.mainHandler.post(new callbacks.LoadErrorTask(requestTag, profile, mode, 3));
        } catch (Exception e) {
            ExecutorService executorService2 = NetworkUtils.executor;
            PlaylistCache.mainHandler.post(new DelayedLoadTask(requestTag, profile, mode, NetworkUtils.mapError(e, profile.type).position));
        }
    }
}
