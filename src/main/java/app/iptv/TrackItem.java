/*
 * Immutable StateBase subtype holding a position, an enabled flag and a SubscriptionInfo source.
 */
package app.iptv;

public final class TrackItem extends StateBase {
    public final int position;
    public final boolean enabled;
    public final SubscriptionInfo source;

    public TrackItem(int position, boolean enabled, SubscriptionInfo source) {
        this.position = position;
        this.enabled = enabled;
        this.source = source;
    }
}
