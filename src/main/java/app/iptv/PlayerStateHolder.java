/*
 * Wraps one SubscriptionInfo in a StateBase subtype, fixed at construction.
 */
package app.iptv;

public final class PlayerStateHolder extends StateBase {
    public final SubscriptionInfo state;
    public PlayerStateHolder(SubscriptionInfo subscriptionInfo) { state = subscriptionInfo; }
}
