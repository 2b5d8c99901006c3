/*
 * Saved playback position and total duration, both in milliseconds, used to decide whether
 * playback can resume.
 */
package app.iptv;

public final class PlaybackProgress {
    public final long duration;
    public final long position;

    public PlaybackProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    // True when playback stopped past 30 seconds and before 92% of the duration
    public final boolean canResume() {
        long duration = this.duration;
        // A duration of 0 or less gives ratio 0, so only the 30-second floor decides; the division
        // is done in float.
        float ratio = duration > 0 ? Math.max((float) this.position / duration, 0.0f) : 0.0f;
        return !(ratio >= 0.92f) && this.position >= 30000;
    }
}
