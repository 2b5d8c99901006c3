/*
 * Runnable that, when run, writes its captured time into the static LicenseManager.validUntil.
 */
package app.iptv;

public final class TimestampSetter implements Runnable {
    public final long time;

    public TimestampSetter(long time) {
        this.time = time;
    }

    @Override
    public final void run() {
        LicenseManager.validUntil = this.time;
    }
}
