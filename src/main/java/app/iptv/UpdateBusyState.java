/*
 * An UpdateState during which work is under way: a check (IdleState) or a download
 * (FailureResult). Uygulama starts no periodic check while one is current.
 */
package app.iptv;

public abstract class UpdateBusyState extends UpdateState {
}
