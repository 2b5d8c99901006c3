/*
 * Stream address paired with a flag that makes PlayerActionRunnable give it the HLS MIME type.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class StreamEntry {
    public final boolean hls;
    public final String address;

    public StreamEntry(String address, boolean hls) {
        Intrinsics.checkNotNullParameter(address, "adres");
        this.address = address;
        this.hls = hls;
    }
}
