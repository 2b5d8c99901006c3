/*
 * Base for closeable sources. Subclasses supply openBody and source; length defaults to -1 and
 * timeline to j7.p_2.d. The default close opens the body and hands it to k7.b_2.b.
 */
package app.flow;

import java.io.Closeable;

public abstract class CloseableSource implements Closeable {
    public abstract w7.i openBody();

    public abstract c4.a_2 source();

    public long length() {
        return -1L;
    }

    @Override
    public void close() {
        k7.b_2.b(openBody());
    }

    public j7.p_2 timeline() {
        return j7.p_2.d;
    }
}
