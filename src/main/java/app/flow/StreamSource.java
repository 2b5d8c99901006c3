/*
 * Closeable source around a body and a c4.a_2 source supplied up front. openBody hands back that
 * body until close runs, then throws IllegalStateException("closed"). Both methods lock the
 * instance.
 */
package app.flow;

import w7.s_2;

public final class StreamSource extends CloseableSource {
    public final w7.i body;
    public boolean closed;
    public final c4.a_2 source;

    public StreamSource(w7.i body, c4.a_2 source) {
        this.source = source;
        this.body = body;
    }

    @Override
    public final synchronized void close() {
        // The flag is set before the body is closed, so later openBody calls fail with "closed"
        // even if r4.f_2.a throws.
        this.closed = true;
        w7.i body = this.body;
        if (body != null) {
            r4.f_2.a(body);
        }
    }

    @Override
    public final c4.a_2 source() {
        return this.source;
    }

    @Override
    public final synchronized w7.i openBody() {
        if (!this.closed) {
            w7.i body = this.body;
            if (body == null) {
                s_2 fallback = w7.m_2.a;
                s6.g_2.b(null);
                fallback.l(null);
                throw null;
            }
            return body;
        }
        throw new IllegalStateException("closed");
    }
}
