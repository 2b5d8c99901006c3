/*
 * Base of the states UpdateManager.state takes and passes to UpdateManager.listener: EmptyState
 * (nothing checked yet), IdleState (a check is running), ClosedState (no newer version),
 * ProfileResult (a newer version is available), FailureResult (its download is running, code is
 * the percentage), FileInfoResult (it is downloaded and verified) and SourceState (the check or the
 * download failed, code is the message's string resource).
 */
package app.iptv;

public abstract class UpdateState {
}
