/*
 * InputStream wrapper that forwards every call to the wrapped stream and reports a large fixed
 * count from available until the wrapped stream hits end of stream. Only the three read methods
 * update remaining; skip and close pass straight through.
 */
package app.flow;

import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends InputStream {
    public final InputStream wrapped;
    /**
     * Starts at 2^30 (1073741824) and reads never decrement it. It drops to 0 only once a read
     * returns -1, after which available reports 0.
     */
    public int remaining = 1073741824;

    public BoundedInputStream(InputStream inputStream) {
        this.wrapped = inputStream;
    }

    @Override
    public final int available() {
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public final int read() throws IOException {
        int read = this.wrapped.read();
        // -1 marks end of stream, and zeroing remaining here is what makes available return 0.
        // Each read overload repeats the same check.
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public final long skip(long count) throws IOException {
        return this.wrapped.skip(count);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int read = this.wrapped.read(buffer);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.wrapped.read(buffer, offset, length);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }
}
