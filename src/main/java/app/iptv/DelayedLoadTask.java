/*
 * Runnable that reports a load with no channel groups for the given key, provider and page,
 * passing count as the status value and true as the final flag.
 */
package app.iptv;

public final class DelayedLoadTask implements Runnable {
    public final String key;
    public final int page;
    public final Profile provider;
    public final int count;

    public DelayedLoadTask(String key, Profile provider, int page, int count) {
        this.key = key;
        this.provider = provider;
        this.page = page;
        this.count = count;
    }

    @Override
    public final void run() {
        PlaylistCache.deliverResult(this.key, this.provider.id, this.page, null, Integer.valueOf(this.count), true);
    }
}
