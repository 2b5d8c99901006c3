/*
 * Turns touch gestures on the player surface into volume, brightness and channel changes and into
 * control toggling, reading and writing shared fields on the owning GestureController. onScroll
 * classifies a drag only while gestureState is BOS, using where it starts and which way it moves,
 * and stores the kind in gestureState. Later scroll events and onFling act on that stored kind.
 * Volume and brightness keep their running level in the controller's currentScale, and each change
 * is echoed through the activity's showIndicator.
 */
package app.iptv;

import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evnerex.iptv.OynaticiActivity;
import com.evnerex.iptv.R;

import java.text.NumberFormat;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** Asıl sahip — alanları buradan okunur. */
    public final GestureController controller;

    public PlayerGestureListener(GestureController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true on down is what lets GestureDetector go on to deliver scroll, fling and
        // tap events for the same touch.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        if (motionEvent != null) {
            GestureController gestures = this.controller;
            if (gestures.gestureState == OverlayKind.KANAL) {
                float y = motionEvent2.getY() - motionEvent.getY();
                // Vertical travel must reach 60 density-scaled units, so at density 2.0 that is
                // 120 px; a drag from y=500 to y=350 (−150) passes.
                if (Math.abs(y) >= gestures.density * 60) {
                    CodecAdapterFactory listener = gestures.listener;
                    // Upward flings give +1 and downward flings give −1. The fling is consumed
                    // even when the activity has channel switching turned off.
                    int i = y < 0.0f ? 1 : -1;
                    OynaticiActivity oynaticiActivity = listener.activity;
                    if (oynaticiActivity.isLive) {
                        oynaticiActivity.switchChannel(i);
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        CodecAdapterFactory listener = this.controller.listener;
        OynaticiActivity oynaticiActivity = this.controller.activity;
        View surface = this.controller.surface;
        AudioManager audioManager = this.controller.audioManager;
        // Multi-finger moves are left unconsumed, so a pinch is not read as a volume or brightness
        // drag.
        if (motionEvent == null || motionEvent2.getPointerCount() > 1) {
            return false;
        }
        OverlayKind overlayKind = this.controller.gestureState;
        OverlayKind empty = OverlayKind.BOS;
        OverlayKind brightness = OverlayKind.PARLAKLIK;
        OverlayKind volume = OverlayKind.SES;
        if (overlayKind == empty) {
            // A drag must start at least 28 density units away from the top and bottom edges and
            // move at least as far vertically as horizontally; otherwise it becomes YOK and is
            // ignored.
            float edge = this.controller.density * 28;
            OverlayKind next = OverlayKind.YOK;
            if (motionEvent.getY() >= edge && motionEvent.getY() <= ((float) surface.getHeight()) - edge && Math.abs(motionEvent2.getY() - motionEvent.getY()) >= Math.abs(motionEvent2.getX() - motionEvent.getX())) {
                // On a 1000 px wide surface, a start right of x=650 adjusts volume, left of x=350
                // adjusts brightness, and the middle band is kept for channel flings.
                if (motionEvent.getX() > ((float) surface.getWidth()) * 0.65f) {
                    // Stream 3 is the music stream. The max is floored at 1 so the starting ratio
                    // cannot divide by zero.
                    int max = Math.max(1, audioManager.getStreamMaxVolume(3));
                    this.controller.currentScale = (float) audioManager.getStreamVolume(3) / max;
                    next = volume;
                } else if (motionEvent.getX() < ((float) surface.getWidth()) * 0.35f) {
                    float screenBrightness = oynaticiActivity.getWindow().getAttributes().screenBrightness;
                    // Pencere parlaklığı tanımsızsa sistem ayarından oku
                    this.controller.currentScale = screenBrightness >= 0.0f
                            ? screenBrightness
                            : Settings.System.getInt(oynaticiActivity.getContentResolver(), "screen_brightness", 128) / 255.0f;
                    next = brightness;
                } else {
                    next = OverlayKind.KANAL;
                }
            }
            this.controller.gestureState = next;
        }
        OverlayKind overlayKind2 = this.controller.gestureState;
        if (overlayKind2 == volume) {
            GestureController gestures = this.controller;
            // distanceY is positive when the finger moves up, so upward drags raise the level. A
            // drag over 75% of the surface height spans the whole range: 75 px on a 1000 px tall
            // surface adds 0.1.
            float level = Math.min(1.0f, Math.max(gestures.currentScale + (distanceY / (((float) surface.getHeight()) * 0.75f)), 0.0f));
            gestures.currentScale = level;
            // The level is mapped back to volume steps: with a max of 15 and a level of 0.5, 7.5
            // rounds to 8.
            float volumeSteps = audioManager.getStreamMaxVolume(3) * level;
            if (Float.isNaN(volumeSteps)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            int round = Math.round(volumeSteps);
            // Only a changed step is written, and flag 0 shows no system volume UI. A
            // SecurityException from the audio service is swallowed so the drag keeps working.
            if (round != audioManager.getStreamVolume(3)) {
                try {
                    audioManager.setStreamVolume(3, round, 0);
                } catch (SecurityException ignored) {
                }
            }
            OynaticiActivity target = listener.activity;
            // The indicator shows the level as a percentage in the first configured locale, so 0.5
            // becomes 50%.
            target.showIndicator(NumberFormat.getPercentInstance(target.getResources().getConfiguration().getLocales().get(0)).format(gestures.currentScale), R.drawable.ic_ses);
            return true;
        }
        if (overlayKind2 == brightness) {
            GestureController gestures = this.controller;
            float level = Math.min(1.0f, Math.max(gestures.currentScale + (distanceY / (((float) surface.getHeight()) * 0.75f)), 0.01f));
            gestures.currentScale = level;
            WindowManager.LayoutParams attributes = oynaticiActivity.getWindow().getAttributes();
            attributes.screenBrightness = gestures.currentScale;
            oynaticiActivity.getWindow().setAttributes(attributes);
            OynaticiActivity target = listener.activity;
            target.showIndicator(NumberFormat.getPercentInstance(target.getResources().getConfiguration().getLocales().get(0)).format(gestures.currentScale), R.drawable.ic_isik);
            return true;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        OynaticiActivity oynaticiActivity = this.controller.listener.activity;
        // Closing an open panel takes priority. Controls are shown when they are not VISIBLE (0)
        // or may not be hidden; otherwise they are hidden.
        if (oynaticiActivity.panel.getVisibility() == 0) {
            oynaticiActivity.hidePanel();
        } else if (oynaticiActivity.controls.getVisibility() != 0 || !oynaticiActivity.isReady || oynaticiActivity.hasError) {
            oynaticiActivity.showControls(false);
        } else {
            oynaticiActivity.hideControls();
        }
        return true;
    }
}
