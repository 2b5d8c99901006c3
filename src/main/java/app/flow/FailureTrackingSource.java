/*
 * Wraps a w7.f0_2 delegate through w7.n_2. When m throws, it stores the exception in lastException
 * and rethrows it unchanged, so callers can inspect the failure afterwards.
 */
package app.flow;

import w7.f0_2;

public final class FailureTrackingSource extends w7.n_2 {
    public Exception lastException;

    @Override
    public final long m(long byteCount, w7.g_2 sink) {
        try {
            return super.m(byteCount, sink);
        } catch (Exception e) {
            lastException = e;
            throw e;
        }
    }

    public FailureTrackingSource(f0_2 delegate) {
        super(delegate);
    }
}
