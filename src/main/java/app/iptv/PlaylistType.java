/*
 * Two playlist sources; their ordinals follow declaration order.
 */
package app.iptv;

public enum PlaylistType {
    XTREAM,
    M3U,
}
