/*
 * Holds two ints fixed at construction and passes them on in three ways. accept calls a
 * CategoryData method chosen by kind. run forwards the pair with an id to a remote callback.
 * invoke always calls onValuesChanged on a PlayerListener, whatever kind is.
 */
package app.dispatch;

import android.os.RemoteException;

import remote.CategoryData;

/**
 * Passes a pair of ints to a listener or to a remote callback; {@code kind} selects the callback.
 */
public final class ParamCallback implements events.ListenerEvent, remote.RemoteTask, events.ListenerConsumer {
    public final int kind;
    public final int first;
    public final int second;

    public ParamCallback(int first, int second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object t) {
        // Only kind 2 selects onValuesUpdated; every other kind, including 0 and negatives,
        // reaches onValuesChanged.
        switch (this.kind) {
            case 2: ((CategoryData) t).onValuesUpdated(first, second); break;
            default: ((CategoryData) t).onValuesChanged(first, second); break;
        }
    }

    @Override
    public void run(remote.RemoteCallback callback, int resolvedId) throws RemoteException {
        callback.send(resolvedId, first, second);
    }

    @Override
    public void invoke(Object listener) {
        ((player.PlayerListener) listener).onValuesChanged(first, second);
    }

}
