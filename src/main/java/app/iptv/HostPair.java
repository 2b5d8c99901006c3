/*
 * Holds two EpgEntry values as an immutable pair, first and second.
 */
package app.iptv;

public final class HostPair {
    public final EpgEntry first;
    public final EpgEntry second;

    public HostPair(EpgEntry epgEntry, EpgEntry epgEntry2) {
        this.first = epgEntry;
        this.second = epgEntry2;
    }
}
