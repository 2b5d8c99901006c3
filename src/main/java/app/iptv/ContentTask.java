/*
 * Runnable for the content screen whose kind picks the job: kind 0 is a repeating one-minute tick,
 * and any other kind runs applyFilter once.
 */
package app.iptv;

import com.evnerex.iptv.IcerikActivity;

public final class ContentTask implements Runnable {
    public final int kind;
    public final IcerikActivity activity;

    public ContentTask(IcerikActivity icerikActivity, int i) {
        this.kind = i;
        this.activity = icerikActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        IcerikActivity icerikActivity = this.activity;
        switch (i) {
            case 0:
                // For CANLI content, selectById is called with null on each tick.
                if (icerikActivity.mediaType == ContentType.CANLI) {
                    icerikActivity.channelAdapter.selectById(null);
                }
                // Reposts itself after 60000 ms whatever the media type, so it keeps repeating
                // until it is removed from delayHandler.
                icerikActivity.delayHandler.postDelayed(this, 60000L);
                break;
            default:
                icerikActivity.applyFilter();
                break;
        }
    }
}
