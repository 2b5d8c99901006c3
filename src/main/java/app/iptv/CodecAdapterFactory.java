/*
 * Supplies the player's MediaCodec adapters and image format support, and saves the picture mode
 * choice. b uses the r1.r_2 path on older devices; otherwise it builds an asynchronous adapter
 * with its own callback and queueing thread objects per track type. getFormatSupport maps image
 * MIME types to support values, and setPictureMode stores and announces fill versus fit.
 */
package app.iptv;

import android.content.Context;
import android.os.Build;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.R;

import java.io.IOException;

public final class CodecAdapterFactory implements MediaCodecAdapter.Factory {
    public final OynaticiActivity activity;

    public CodecAdapterFactory(OynaticiActivity oynaticiActivity) {
        this.activity = oynaticiActivity;
    }

    // Below Android 12 the asynchronous adapter is only used on Fire TV devices running Android 9 or later
    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws IOException {
        int sdk = Build.VERSION.SDK_INT;
        // Example: SDK 27 on any device, or SDK 30 without the feature, takes the r1.r_2 path; SDK
        // 31 and above always builds the asynchronous adapter.
        if (sdk < 31) {
            Context context = this.activity;
            if (context == null || sdk < 28 || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return new DefaultMediaCodecAdapterFactory(context).forceDisableAsynchronous().createAdapter(configuration);
            }
        }
        // The track type comes from the MIME string of the configuration's format and is passed to
        // both thread objects and the log line.
        int trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType);
        Log.i("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType));
        DefaultMediaCodecAdapterFactory factory = new DefaultMediaCodecAdapterFactory(this.activity);
        factory.forceEnableAsynchronous();
        return factory.createAdapter(configuration);
    }

    // AVIF images are only decodable from Android 14 on
    public static int getFormatSupport(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            int c = -1;
            // Each known image MIME gets an index for the second switch; anything else stays -1.
            switch (mimeType) {
                case "image/avif":
                    c = 0;
                    break;
                case "image/heic":
                    c = 1;
                    break;
                case "image/heif":
                    c = 2;
                    break;
                case "image/jpeg":
                    c = 3;
                    break;
                case "image/webp":
                    c = 4;
                    break;
                case "image/bmp":
                    c = 5;
                    break;
                case "image/png":
                    c = 6;
                    break;
                default:
                    break;
            }
            switch (c) {
                case 0:
                    if (Build.VERSION.SDK_INT >= 34) {
                        return RendererCapabilities.create(4, 0, 0, 0);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return RendererCapabilities.create(4, 0, 0, 0);
                default:
                    break;
            }
            return RendererCapabilities.create(1, 0, 0, 0);
        }
        // Non-image or missing MIME types get o1.a_2.f(0, 0, 0, 0), distinct from the value for
        // unrecognised image types.
        return RendererCapabilities.create(0, 0, 0, 0);
    }

    public void setPictureMode(boolean fill) {
        OynaticiActivity oynaticiActivity = this.activity;
        // The choice survives restarts under key goruntu in preferences file ayar, 1 for fill and
        // 0 otherwise, written asynchronously by apply.
        oynaticiActivity.getSharedPreferences("ayar", 0).edit().putInt("goruntu", fill ? 1 : 0).apply();
        oynaticiActivity.applyAspectRatio();
        String string = oynaticiActivity.getString(fill ? R.string.goruntu_doldur : R.string.goruntu_sigdir);
        oynaticiActivity.showIndicator(string, R.drawable.ic_oran);
    }
}
