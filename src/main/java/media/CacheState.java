/*
 * In-memory copy of one profile's watch state, as PlaybackStateStore keeps it: favorites and
 * recently watched items per content type, and saved positions keyed by "<type name>/<item id>".
 * A new state is empty but already holds one list per ContentType, so callers can look a list up
 * and change it in place.
 */
package media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.iptv.Channel;
import app.iptv.ContentType;
import app.iptv.PlaybackProgress;

public final class CacheState {
    // Format version of the state, written by the store; 2 is the only one in use.
    public final int version;
    public final LinkedHashMap<ContentType, List<Channel>> favorites = new LinkedHashMap<>();
    public final LinkedHashMap<ContentType, List<Channel>> history = new LinkedHashMap<>();
    // Insertion order is kept, so the first key is the oldest save.
    public final LinkedHashMap<String, PlaybackProgress> positions = new LinkedHashMap<>();

    public CacheState(int version) {
        this.version = version;
        for (ContentType type : ContentType.values()) {
            favorites.put(type, new ArrayList<>());
            history.put(type, new ArrayList<>());
        }
    }
}
