/*
 * Checked exception carrying a string resource id in messageRes instead of message text.
 */
package app.iptv;

public final class MessageException extends Exception {
    public final int messageRes;

    public MessageException(int res) {
        this.messageRes = res;
    }
}
