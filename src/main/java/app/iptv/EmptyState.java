/*
 * Singleton update state with no data, in which clicking update starts a new check.
 */
package app.iptv;

public final class EmptyState extends UpdateState {
    public static final EmptyState instance = new EmptyState();
}
