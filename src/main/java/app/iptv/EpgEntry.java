/*
 * Immutable program listing: a title with start and end times, compared in milliseconds against
 * System.currentTimeMillis.
 */
package app.iptv;

public final class EpgEntry {
    public final String title;
    public final long startTime;
    public final long endTime;

    public EpgEntry(long startTime, long endTime, String title) {
        java.util.Objects.requireNonNull(title, "ad");
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
