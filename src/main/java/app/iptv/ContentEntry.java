/*
 * Immutable row entry with a content kind and a title, both required non-null, plus an optional
 * channel; ContentAdapter treats a null channel as a header row.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class ContentEntry {
    public final ContentType kind;
    public final String title;
    public final Channel broadcast;

    public ContentEntry(ContentType bolum, String baslik, Channel channel) {
        Intrinsics.checkNotNullParameter(bolum, "bolum");
        Intrinsics.checkNotNullParameter(baslik, "baslik");
        this.kind = bolum;
        this.title = baslik;
        this.broadcast = channel;
    }
}
