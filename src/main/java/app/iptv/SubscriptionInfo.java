/*
 * Holds one subscription's status text, expiry time, type and creation time, and decides whether
 * it has expired.
 */
package app.iptv;

public final class SubscriptionInfo {
    public final long createdAt;
    public final long expiryTime;
    public final String status;
    public final int type;

    /**
     * The parameter order differs from the field order: status, expiryTime, type, createdAt.
     */
    public SubscriptionInfo(String str, long j, int i, long j2) {
        this.status = str;
        this.expiryTime = j;
        this.type = i;
        this.createdAt = j2;
    }

    // expiryTime is in seconds; zero or less means no expiry date.
    public final boolean isExpired() {
        // A status of "Expired" in any letter case counts, and so does a past expiry. For example,
        // expiryTime 100 seconds becomes 100000 ms and is compared with the current clock.
        return this.status.equalsIgnoreCase("Expired") || (this.expiryTime > 0 && this.expiryTime * 1000 < System.currentTimeMillis());
    }
}
