/*
 * A ListItem wrapping one Channel; the constructor throws when the channel is null.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastItem extends ListItem {
    public final Channel broadcast;

    public BroadcastItem(Channel yayin) {
        super();
        Intrinsics.checkNotNullParameter(yayin, "yayin");
        this.broadcast = yayin;
    }
}
