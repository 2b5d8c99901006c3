/*
 * Reads a field of the controller when invoke runs, not when the object is built, and passes it to
 * a PlayerListener. Kind 2 sends info to onInfoChanged; any other kind sends details to
 * onDetailsChanged.
 */
package app.dispatch;

/**
 * Passes one of the owner's fields to a listener; {@code kind} selects the field and the callback.
 */
public final class FieldCallback implements events.ListenerEvent {
    public final MediaPlayerController owner;
    public final int kind;

    public FieldCallback(MediaPlayerController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 2: {
                ((player.PlayerListener) listener).onInfoChanged(this.owner.info); break;
            }
            default: {
                ((player.PlayerListener) listener).onDetailsChanged(this.owner.details); break;
            }
        }
    }

}
