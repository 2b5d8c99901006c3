/*
 * Handles animator callbacks for several unrelated targets, chosen by an integer kind fixed at
 * construction. Each callback switches on kind and casts target to the type that kind expects. The
 * wrong target type for a kind fails with a ClassCastException when the callback fires. Kinds with
 * no case fall through to the adapter's default handling.
 */
package app.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import app.transition.Transition;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import app.indicator.CycleState;
import app.indicator.TransitionListener;
import app.motion.Animation;

import java.util.ArrayList;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    // Dispatches animator callbacks according to kind.
    public AnimatorCallbackListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * For kind 3, a cancel clears the layout's animator reference and fling flag just as
     * onAnimationEnd does.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 3: {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.mCurrentActionBarTopAnimator = null;
                layout.mAnimatingForFling = false;
                return;
            }
            default: super.onAnimationCancel(animation); return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                ((TransitionAction) target).execute();
                // Removing itself after running the action makes the action fire once per added
                // listener.
                animation.removeListener(this);
                return;
            }
            case 1: {
                Transition transition = (Transition) target;
                // Copies the listener list so listeners can change the transition's list while the
                // loop runs.
                ArrayList<TransitionListener> listeners = new ArrayList<>(transition.listeners);
                int count = listeners.size();
                for (int i = 0; i < count; i++) {
                    ((TransitionListener) listeners.get(i)).onTransitionEnd(transition);
                }
                return;
            }
            case 3: {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.mCurrentActionBarTopAnimator = null;
                layout.mAnimatingForFling = false;
                return;
            }
            case 4: {
                Animation animation2 = (Animation) target;
                // The animation is prepared before its animator starts.
                animation2.prepare();
                animation2.animator.start();
                return;
            }
            case 5: {
                ((HideBottomViewOnScrollBehavior) target).currentAnimator = null;
                return;
            }
            case 6: {
                ((HideViewOnScrollBehavior) target).currentAnimator = null;
                return;
            }
            default: {
                super.onAnimationEnd(animation);
                return;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 2: {
                super.onAnimationRepeat(animation);
                CycleState state = (CycleState) target;
                // Wraps the frame index, for example with 4 frames the index goes from 3 to 0.
                state.index = (state.index + 1) % state.track.frames.length;
                // Marks the state as changed after the index moves.
                state.dirty = true;
                return;
            }
            default: super.onAnimationRepeat(animation); return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 1: {
                Transition transition = (Transition) target;
                ArrayList<TransitionListener> listeners = new ArrayList<>(transition.listeners);
                int count = listeners.size();
                for (int i = 0; i < count; i++) {
                    ((TransitionListener) listeners.get(i)).onTransitionStart(transition);
                }
                return;
            }
            default: super.onAnimationStart(animation); return;
        }
    }
}
