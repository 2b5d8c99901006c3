/*
 * Singleton update state in which clicking update starts a new check.
 */
package app.iptv;

public final class ClosedState extends UpdateState {
    public static final ClosedState instance = new ClosedState();
}
