/*
 * Holds a key-to-entry map and a separate list, both starting empty.
 */
package app.iptv;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ChannelIndex {
    public final LinkedHashMap byKey = new LinkedHashMap<>();
    public final ArrayList order = new ArrayList<>();
}
