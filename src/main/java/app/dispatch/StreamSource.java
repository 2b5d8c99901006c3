/*
 * Exposes a duration in microseconds and a session that can be read and set; availability defaults
 * to false.
 */
package app.dispatch;

public interface StreamSource {
    default boolean isAvailable() { return false; }

    void setSession(player.PlaybackSession session);

    long getDurationUs();

    player.PlaybackSession getSession();
}
