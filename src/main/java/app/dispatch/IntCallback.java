/*
 * Holds one int with a kind code and gives it to whatever target the caller supplies. accept sends
 * it to a CategoryData, invoke to a PlayerListener or ValueState, and apply returns it boxed. Both
 * switches read the same kind, so a kind number has different meanings in accept and in invoke.
 */
package app.dispatch;

import remote.CategoryData;

/**
 * Passes a single int to a listener or a state holder; {@code kind} selects the callback.
 * As a mapper it ignores its input and returns the captured value.
 */
public final class IntCallback implements events.ListenerEvent, base.Mapper, events.ListenerConsumer {
    public final int kind;
    public final int value;

    public IntCallback(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void accept(Object t) {
        // Kinds 4, 5 and 6 each pick their own callback; any other kind, such as 0 or 3, reaches
        // onReasonChanged.
        switch (this.kind) {
            case 4: ((CategoryData) t).onIndexChanged(value); break;
            case 5: ((CategoryData) t).onStateChanged(value); break;
            case 6: ((CategoryData) t).onModeChanged(value); break;
            default: ((CategoryData) t).onReasonChanged(value); break;
        }
    }

    @Override
    public Object apply(Object t) {
        return this.value;
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 0: ((player.PlayerListener) listener).onModeChanged(this.value); break;
            case 1: ((player.PlayerListener) listener).onIndexChanged(this.value); break;
            default: {
                state.ValueState target = (state.ValueState) listener;
                int arg = this.value;
                // Only a value of 1 raises flag, and nothing here clears it, so flag stays true
                // after it is set once.
                if (arg == 1) target.flag = true;
                target.value = arg; break;
            }
        }
    }

    // Only the value is kept; the other arguments are not used.
    public IntCallback(state.StateOwner owner, int value, player.PlayerSnapshot snapshot,
                       player.PlayerSnapshot otherSnapshot) {
        // Kind 3 sends invoke to the ValueState branch and sends accept to onReasonChanged.
        this.kind = 3;
        this.value = value;
    }

}
