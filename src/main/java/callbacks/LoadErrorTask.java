/*
 * Runnable that reports a failed catalogue load for the given key, provider and page, like
 * DelayedLoadTask, but with an error code instead of a message resource: code 3 (out of memory)
 * is shown as hata_bellek, any other code as hata_liste.
 */
package callbacks;

import app.iptv.PlaylistCache;
import app.iptv.Profile;

import com.evnerex.iptv.R;

public final class LoadErrorTask implements Runnable {
    public final String key;
    public final Profile provider;
    public final int page;
    public final int code;

    public LoadErrorTask(String key, Profile provider, int page, int code) {
        this.key = key;
        this.provider = provider;
        this.page = page;
        this.code = code;
    }

    @Override
    public final void run() {
        int message = this.code == 3 ? R.string.hata_bellek : R.string.hata_liste;
        PlaylistCache.deliverResult(this.key, this.provider.id, this.page, null, Integer.valueOf(message), true);
    }
}
