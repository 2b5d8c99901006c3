/*
 * Media clock that starts on a standalone o1.n1_2 clock and takes playback parameters from a
 * renderer's clock once one is attached. a and d pick their source by useStandaloneClock instead.
 * A second constructor stores strings in the same Object fields for use by hasValues; each
 * method's casts assume the matching constructor.
 */
package app.iptv;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.StandaloneMediaClock;

public final class RendererClockWrapper implements MediaClock {
    public final Object renderer;
    public final Object standaloneClock;
    public boolean useStandaloneClock;
    public boolean isAvailable;
    public Object clockRenderer;
    public Object rendererClock;

    public RendererClockWrapper(Object listener, Clock clock) {
        this.renderer = listener;
        this.standaloneClock = new StandaloneMediaClock(clock);
        this.useStandaloneClock = true;
    }

    @Override
    public final boolean hasSkippedSilenceSinceLastCall() {
        if (this.useStandaloneClock) {
            ((StandaloneMediaClock) this.standaloneClock).getClass();
            // In standalone mode a reports false without consulting the renderer clock.
            return false;
        }
        MediaClock clock = (MediaClock) this.rendererClock;
        clock.getClass();
        return clock.hasSkippedSilenceSinceLastCall();
    }

    public RendererClockWrapper(boolean useStandaloneClock, boolean isAvailable, String standaloneClock, String renderer, String clockRenderer, String rendererClock) {
        this.useStandaloneClock = useStandaloneClock;
        this.isAvailable = isAvailable;
        this.standaloneClock = standaloneClock;
        this.renderer = renderer;
        this.clockRenderer = clockRenderer;
        this.rendererClock = rendererClock;
    }

    public final boolean hasValues()
    {
        // Valid only for objects built by the string constructor; the other constructor leaves
        // clockRenderer and rendererClock null.
        return ((String) this.clockRenderer).length() > 0 && ((String) this.rendererClock).length() > 0;
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        Object clock = this.rendererClock;
        return clock != null ? ((MediaClock) clock).getPlaybackParameters() : ((StandaloneMediaClock) this.standaloneClock).getPlaybackParameters();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters parameters) {
        Object clock = this.rendererClock;
        if (clock != null) {
            ((MediaClock) clock).setPlaybackParameters(parameters);
            // The value the renderer clock reports after the change, not the requested one, goes
            // to the standalone clock, so both hold the same parameters.
            parameters = ((MediaClock) this.rendererClock).getPlaybackParameters();
        }
        ((StandaloneMediaClock) this.standaloneClock).setPlaybackParameters(parameters);
    }

    public final void attachRendererClock(Renderer enabledRenderer) throws ExoPlaybackException {
        MediaClock clock = enabledRenderer.getMediaClock();
        // A renderer with no clock, or with the clock already attached, is ignored. A second,
        // different clock raises o1.j wrapping an IllegalStateException.
        if (clock == null || clock == ((MediaClock) this.rendererClock)) {
            return;
        }
        if (this.rendererClock != null) {
            throw ExoPlaybackException.createForUnexpected(new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
        }
        this.rendererClock = clock;
        this.clockRenderer = enabledRenderer;
        // The newly attached clock starts from the standalone clock's current parameters.
        clock.setPlaybackParameters(((StandaloneMediaClock) this.standaloneClock).getPlaybackParameters());
    }

    @Override
    public final long getPositionUs()
    {
        // Unlike c and e, this follows useStandaloneClock rather than whether a renderer clock is
        // attached.
        if (this.useStandaloneClock)
            return ((StandaloneMediaClock) this.standaloneClock).getPositionUs();
        else
            return ((MediaClock) this.rendererClock).getPositionUs();
    }
}
