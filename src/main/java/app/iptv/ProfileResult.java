/*
 * An AppUpdateState holding only the UpdateInfo it was built with.
 */
package app.iptv;

public final class ProfileResult extends UpdateState {
    public final UpdateInfo info;

    public ProfileResult(UpdateInfo bilgi) {
        this.info = bilgi;
    }
}
