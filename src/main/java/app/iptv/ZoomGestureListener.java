/*
 * Pinch handler: scaleFactor restarts at 1 for each pinch, and each step's factor is multiplied
 * into it.
 */
package app.iptv;

import android.view.ScaleGestureDetector;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /** Asıl sahip — alanları buradan okunur. */
    public final GestureController controller;

    public ZoomGestureListener(GestureController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        GestureController gestures = this.controller;
        float previous = gestures.scaleFactor;
        gestures.scaleFactor = scaleGestureDetector.getScaleFactor() * previous;
        // Each threshold acts only when it is crossed. For example, 1.0 × 1.05 × 1.1 = 1.155 turns
        // picture mode on at the second step, and holding above 1.12 does not repeat the call.
        if (previous < 1.12f && gestures.scaleFactor >= 1.12f) {
            gestures.listener.setPictureMode(true);
        }
        if (previous > 0.89f && gestures.scaleFactor <= 0.89f) {
            gestures.listener.setPictureMode(false);
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.controller.scaleFactor = 1.0f;
        return true;
    }
}
