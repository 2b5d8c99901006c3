/*
 * Immutable pair of an h1.v1_2 value and an int index; neither field changes after construction.
 */
package app.iptv;

// Bir h1.v1_2 nesnesini bir sıra numarasıyla birlikte tutar
public final class ChannelRef {
    public final androidx.media3.common.Tracks.Group channel;
    public final int index;

    public ChannelRef(androidx.media3.common.Tracks.Group channel, int index) {
        this.channel = channel;
        this.index = index;
    }
}
