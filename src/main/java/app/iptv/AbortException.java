/*
 * Checked exception with no message or fields; its type alone is the signal.
 */
package app.iptv;

public final class AbortException extends Exception {
}
