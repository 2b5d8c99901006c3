/*
 * Four status values; their ordinals follow declaration order.
 */
package app.iptv;

public enum SubscriptionStatus {
    YOK, GECERLI, DOLDU, KAPALI;
}
