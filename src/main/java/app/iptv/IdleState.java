/*
 * Singleton update state in which a click on the update button does nothing.
 */
package app.iptv;

public final class IdleState extends UpdateBusyState {
    public static final IdleState instance = new IdleState();
}
