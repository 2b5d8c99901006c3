/*
 * Posted by SwitchTask kind 0 to the activity's delayHandler with the finished search rows. The
 * rows are shown only while requestId is still the activity's searchVersion; a newer search or a
 * non-search refresh raises that number, and the stale rows are dropped.
 */
package app.iptv;

import com.evnerex.iptv.IcerikActivity;

import java.util.List;

public final class SearchResultTask implements Runnable {
    public final int requestId;
    public final IcerikActivity activity;
    public final List<ContentEntry> items;

    public SearchResultTask(int requestId, IcerikActivity activity, List<ContentEntry> items) {
        this.requestId = requestId;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        if (requestId != activity.searchVersion) {
            return;
        }
        activity.resultAdapter.items = items;
        activity.resultAdapter.notifyDataSetChanged();
    }
}
