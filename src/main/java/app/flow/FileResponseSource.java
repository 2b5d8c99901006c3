/*
 * Closeable source whose body is built from a w7.m_2 request and a w7.v_2 response on first
 * demand, then cached. openBody and close are synchronized on the instance, so the closed flag and
 * the cached body change under one lock. close marks the object closed and passes the body (if
 * opened) and the optional resource to r4.f_2.a; openBody throws after that. source returns null.
 */
package app.flow;

import java.io.Closeable;

import w7.v_2;
import w7.z_2;

public final class FileResponseSource extends CloseableSource {
    public boolean closed;
    public z_2 body;
    public final String url;
    public final Closeable resource;
    public final w7.m_2 request;
    public final v_2 response;

    public FileResponseSource(v_2 response, w7.m_2 request, String str, Closeable closeable) {
        this.response = response;
        this.request = request;
        this.url = str;
        this.resource = closeable;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        z_2 body = this.body;
        if (body != null) {
            r4.f_2.a(body);
        }
        Closeable closeable = this.resource;
        if (closeable != null) {
            r4.f_2.a(closeable);
        }
    }

    @Override
    public final c4.a_2 source() {
        return null;
    }

    @Override
    public final synchronized w7.i openBody() {
        if (!this.closed) {
            z_2 body = this.body;
            if (body != null) {
                return body;
            }
            // Storing the result in body makes later calls return the same object instead of
            // calling request.l again.
            return this.body = c4.a_2.l(this.request.l(this.response));
        }
        throw new IllegalStateException("closed");
    }
}
