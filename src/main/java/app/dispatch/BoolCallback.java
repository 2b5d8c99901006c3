/*
 * Holds one boolean and a kind code. On a CategoryData, accept maps kind 2 to onEnabledChanged,
 * kind 3 to onFlagChanged and any other kind to onActiveChanged. On a PlayerListener, invoke maps
 * only kind 0 to onEnabledChanged.
 */
package app.dispatch;

import remote.CategoryData;

/**
 * Passes a single boolean to a listener; {@code kind} selects the callback.
 */
public final class BoolCallback implements events.ListenerEvent, events.ListenerConsumer {
    public final int kind;
    public final boolean value;

    public BoolCallback(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 2: ((CategoryData) t).onEnabledChanged(value); break;
            case 3: ((CategoryData) t).onFlagChanged(value); break;
            default: ((CategoryData) t).onActiveChanged(value); break;
        }
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 0: ((player.PlayerListener) listener).onEnabledChanged(value); break;
            // Every kind except 0 lands here, including 2, which accept treats as enabled.
            default: ((player.PlayerListener) listener).onFlagChanged(value); break;
        }
    }


}
