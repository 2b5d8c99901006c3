/*
 * Static helpers shared by the list adapters: making a row holder from a layout with a click
 * callback that receives the row's position, loading a logo from its address with a fallback
 * image, and showing watch progress and rating on a row.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.iptv.PlaybackProgress;
import app.iptv.SeriesViewHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

public class ViewUtils {
    private static final ExecutorService imageExecutor = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> imageCache = new LruCache<>(200);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected ViewUtils() {
    }

    /**
     * Inflates the layout into a row holder. A click on the row passes its current position to
     * onClick; a row that has no position any more is ignored.
     */
    public static SeriesViewHolder createHolder(ViewGroup parent, int layout, Function1 onClick) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        SeriesViewHolder holder = new SeriesViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onClick.invoke(position);
            }
        });
        return holder;
    }

    /**
     * Shows the fallback image at once and, when an address is given, the loaded picture once it
     * arrives, unless the view has been bound to another address in the meantime.
     */
    public static void loadImage(ImageView imageView, String url, int fallback) {
        imageView.setTag(url);
        Bitmap cached = url == null || url.isEmpty() ? null : imageCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(fallback);
        if (url == null || url.isEmpty()) {
            return;
        }
        imageExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
                // A logo that cannot be loaded keeps the fallback image.
            }
            if (bitmap == null) {
                return;
            }
            Bitmap loaded = bitmap;
            imageCache.put(url, loaded);
            mainHandler.post(() -> {
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }

    /**
     * Shows a saved position as watch progress: nothing saved gives none, nearly finished counts
     * as watched and a started item shows at least a sliver.
     */
    public static void bindProgress(SeriesViewHolder holder, PlaybackProgress progress) {
        float ratio = 0.0f;
        if (progress != null) {
            ratio = progress.duration > 0L ? Math.max((float) progress.position / progress.duration, 0.0f) : 0.0f;
            ratio = ratio >= 0.92f ? 1.0f : Math.max(ratio, 0.02f);
        }
        setProgress(holder, ratio);
    }

    /**
     * Shows a watch ratio from 0 to 1 on the row's bar; 0 hides the bar.
     */
    public static void setProgress(SeriesViewHolder holder, float ratio) {
        ProgressBar bar = holder.progress;
        if (bar == null) {
            return;
        }
        bar.setMax(1000);
        bar.setProgress(Math.round(Math.min(Math.max(ratio, 0.0f), 1.0f) * 1000));
        bar.setVisibility(ratio > 0.0f ? View.VISIBLE : View.GONE);
    }

    public static void setRatio(SeriesViewHolder holder, float ratio) {
        setProgress(holder, ratio);
    }

    /**
     * Shows a rating above 0 with one decimal; a rating of 0 hides the view.
     */
    public static void bindRating(SeriesViewHolder holder, float rating) {
        TextView view = holder.rating;
        if (view == null) {
            return;
        }
        view.setText(rating > 0.0f ? String.format(Locale.US, "%.1f", rating) : "");
        view.setVisibility(rating > 0.0f ? View.VISIBLE : View.GONE);
    }
}
