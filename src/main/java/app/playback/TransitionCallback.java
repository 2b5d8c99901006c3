/*
 * Declares a callback that applies a transition action to a host, along with five shared constant
 * keys built from codes three to seven.
 */
package app.playback;

import app.media.ConstantKey;

public interface TransitionCallback {
    final ConstantKey codeThree = new ConstantKey(3);
    final ConstantKey codeFour = new ConstantKey(4);
    final ConstantKey codeFive = new ConstantKey(5);
    final ConstantKey codeSix = new ConstantKey(6);
    final ConstantKey codeSeven = new ConstantKey(7);

    void apply(TransitionHost transitionHost, TransitionAction transitionAction);
}
