/*
 * Media clock that starts on a standalone o1.n1_2 clock and takes playback parameters from a
 * renderer's clock once one is attached. a and d pick their source by useStandaloneClock instead.
 * A second constructor stores strings in the same Object fields for use by hasValues; each
 * method's casts assume the matching constructor.
 */
package app.iptv;

public final class RendererClockWrapper implements o1.q0_2 {
    public final Object renderer;
    public final Object standaloneClock;
    public boolean useStandaloneClock;
    public boolean isAvailable;
    public Object clockRenderer;
    public Object rendererClock;

    public RendererClockWrapper(o1.l0_2 listener, k1.i0_2 clock) {
        this.renderer = listener;
        this.standaloneClock = new o1.n1_2(clock);
        this.useStandaloneClock = true;
    }

    @Override
    public final boolean a() {
        if (this.useStandaloneClock) {
            ((o1.n1_2) this.standaloneClock).getClass();
            // In standalone mode a reports false without consulting the renderer clock.
            return false;
        }
        o1.q0_2 clock = (o1.q0_2) this.rendererClock;
        clock.getClass();
        return clock.a();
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
    public final h1.z0_2 c() {
        Object clock = this.rendererClock;
        return clock != null ? ((o1.q0_2) clock).c() : ((o1.n1_2) this.standaloneClock).n;
    }

    @Override
    public final void e(h1.z0_2 parameters) {
        Object clock = this.rendererClock;
        if (clock != null) {
            ((o1.q0_2) clock).e(parameters);
            // The value the renderer clock reports after the change, not the requested one, goes
            // to the standalone clock, so both hold the same parameters.
            parameters = ((o1.q0_2) this.rendererClock).c();
        }
        ((o1.n1_2) this.standaloneClock).e(parameters);
    }

    public final void attachRendererClock(o1.a_2 enabledRenderer) throws o1.j {
        o1.q0_2 clock = enabledRenderer.j();
        // A renderer with no clock, or with the clock already attached, is ignored. A second,
        // different clock raises o1.j wrapping an IllegalStateException.
        if (clock == null || clock == ((o1.q0_2) this.rendererClock)) {
            return;
        }
        if (this.rendererClock != null) {
            throw new o1.j(2, new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
        }
        this.rendererClock = clock;
        this.clockRenderer = enabledRenderer;
        // The newly attached clock starts from the standalone clock's current parameters.
        clock.e(((o1.n1_2) this.standaloneClock).n);
    }

    @Override
    public final long d()
    {
        // Unlike c and e, this follows useStandaloneClock rather than whether a renderer clock is
        // attached.
        if (this.useStandaloneClock)
            return ((o1.n1_2) this.standaloneClock).d();
        else
            return ((o1.q0_2) this.rendererClock).d();
    }
}
