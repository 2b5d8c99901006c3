/*
 * Work that DispatchLambda kind 4 runs once a background licence check has finished.
 */
package app.iptv;

public interface PendingTask {
    void run();
}
