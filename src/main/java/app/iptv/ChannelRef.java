/*
 * Immutable pair of a track group and the index of one track in it; neither field changes after construction.
 */
package app.iptv;

// Bir iz grubunu bir sıra numarasıyla birlikte tutar
public final class ChannelRef {
    public final androidx.media3.common.Tracks.Group channel;
    public final int index;

    public ChannelRef(androidx.media3.common.Tracks.Group channel, int index) {
        this.channel = channel;
        this.index = index;
    }
}
