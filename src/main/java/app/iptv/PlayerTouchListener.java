/*
 * Routes touch events to one of two behaviours chosen by kind. Kind 0 keeps a
 * PlayerGestureHandler's gesture mode up to date, feeds every event to its scale and gesture
 * detectors, and re-arms the activity's indicator hide runnable when the touch ends. Any other
 * kind handles only releases on a u5.j target, comparing the time since its previous release and
 * calling t() with fields m and o updated around that call.
 */
package app.iptv;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.evnerex.iptv.OynaticiActivity;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;
    // Whether the drop-down was just dismissed by this release, and when the last release came.
    public boolean popupDirty;
    public long activatedAt = Long.MAX_VALUE;

    public PlayerTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                GestureController gestureHandler = (GestureController) target;
                // Action 0 is ACTION_DOWN and 5 is ACTION_POINTER_DOWN. The mode is set before the
                // detectors run, so their callbacks see BOS for one finger and YOK once a second
                // finger lands.
                if (motionEvent.getActionMasked() == 0) {
                    gestureHandler.gestureState = OverlayKind.BOS;
                }
                if (motionEvent.getActionMasked() == 5) {
                    gestureHandler.gestureState = OverlayKind.YOK;
                }
                gestureHandler.scaleDetector.onTouchEvent(motionEvent);
                gestureHandler.gestureDetector.onTouchEvent(motionEvent);
                // Action 1 is ACTION_UP and 3 is ACTION_CANCEL, so the timer restarts whether the
                // touch finishes or is cancelled.
                if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
                    OynaticiActivity oynaticiActivity = gestureHandler.listener.activity;
                    View indicator = oynaticiActivity.indicatorText;
                    PlayerActionRunnable playerActionRunnable = oynaticiActivity.hideIndicatorAction;
                    Handler handler = oynaticiActivity.handler;
                    // Restart the hide timer of the visible indicator once the gesture ends
                    if (indicator.getVisibility() == 0) {
                        handler.removeCallbacks(playerActionRunnable);
                        // Removing the runnable first leaves at most one pending run, so the
                        // indicator hides 700 ms after the last finished gesture.
                        handler.postDelayed(playerActionRunnable, 700L);
                    }
                }
                return true;
            default:
                AutoCompleteTextView delegate = (AutoCompleteTextView) target;
                // Only ACTION_UP is handled, and this branch always returns false, so the view's
                // own touch handling still runs.
                if (motionEvent.getAction() != 1) {
                    return false;
                }
                long uptimeMillis = SystemClock.uptimeMillis() - this.activatedAt;
                // Example: a previous release at 1000 ms and now 1200 ms gives 200, so m keeps its
                // value. At 1400 ms the gap is 400, which clears m before t() runs. A negative gap
                // also clears it.
                if (uptimeMillis < 0 || uptimeMillis > 300) {
                    this.popupDirty = false;
                }
                if (!this.popupDirty) {
                    if (delegate.isPopupShowing()) {
                        delegate.dismissDropDown();
                    } else {
                        delegate.requestFocus();
                        delegate.showDropDown();
                    }
                } else {
                    this.popupDirty = false;
                }
                this.popupDirty = true;
                this.activatedAt = SystemClock.uptimeMillis();
                return false;
        }
    }
}
