/*
 * Update state carrying a code and optional update info. When info is present the update button
 * starts that update, and otherwise it starts a new check.
 */
package app.iptv;

public final class SourceState extends UpdateState {
    public final int code;
    public final UpdateInfo source;

    public SourceState(int code, UpdateInfo updateInfo) {
        this.code = code;
        this.source = updateInfo;
    }
}
