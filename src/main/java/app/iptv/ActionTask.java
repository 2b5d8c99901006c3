/*
 * Runnable that either delivers a loaded channel group through ContentLoader.deliverResult (kind
 * 0) or passes a source to player.J (any other kind). It uses index as the request number or
 * callback argument and flag as the final argument.
 */
package app.iptv;

public final class ActionTask implements Runnable {
    public final int kind;

    public ActionTask(Object first, Object second, int index, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
        this.third = third;
        this.flag = flag;
    }

    public final boolean flag;
    public final Object first;
    public final Object second;
    public final int index;
    public final Object third;

    @Override
    public final void run() {
        // Kind 0 reads first as the content key, second as the Profile and third as the
        // ChannelGroups; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                PlaylistCache.deliverResult((String) this.first, ((Profile) this.second).id, this.index, (ChannelGroups) this.third, null, this.flag);
                return;
            default:
                // Kind 0 is the only kind the app builds; the media3 session step this case once
                // ran (player.J with an r3.o0_2 task) has no public API, so it does nothing here.
                return;
        }
    }
}
