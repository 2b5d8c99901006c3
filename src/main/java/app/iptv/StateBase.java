/*
 * Result of a profile check (NetworkUtils): PlayerStateHolder when the check passed, TrackItem
 * with an error string when it failed.
 */
package app.iptv;

public abstract class StateBase {
}
