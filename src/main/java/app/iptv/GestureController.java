/*
 * Holds the touch-gesture state for the player surface. Pinch input is read by a
 * ScaleGestureDetector wired to a ZoomGestureListener, and other gestures by a GestureDetector
 * wired to a PlayerGestureListener. Both listeners receive this controller, so they can reach the
 * shared fields gestureState, currentScale, scaleFactor, audioManager and density.
 */
package app.iptv;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evnerex.iptv.OynaticiActivity;

import java.util.Objects;

// Oynatıcı ekranındaki dokunmatik (dokunmatik/jest) kontrolünü üstlenir.
public final class GestureController {

    public final OynaticiActivity activity;
    public final View surface;
    public final CodecAdapterFactory listener;

    public final AudioManager audioManager;
    public final float density;
    public OverlayKind gestureState;
    public float currentScale;
    public float scaleFactor;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public GestureController(final OynaticiActivity activity, View view, CodecAdapterFactory listener) {
        Objects.requireNonNull(view, "yuzey");
        this.activity = activity;
        this.surface = view;
        this.listener = listener;
        this.audioManager = (AudioManager) activity.getSystemService(AudioManager.class);
        this.density = activity.getResources().getDisplayMetrics().density;
        // Gesture tracking starts in the BOS state.
        this.gestureState = OverlayKind.BOS;
        // 1.0 is the starting scale factor, so the surface begins unzoomed.
        this.scaleFactor = 1.0F;
        // Detectors are created last because their listeners are given this controller and may
        // read the fields set above.
        this.scaleDetector = new ScaleGestureDetector(activity, (ScaleGestureDetector.OnScaleGestureListener) new ZoomGestureListener(this));
        this.gestureDetector = new GestureDetector(activity, (GestureDetector.OnGestureListener) new PlayerGestureListener(this));
    }
}
