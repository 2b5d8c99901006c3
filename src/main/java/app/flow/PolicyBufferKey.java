/*
 * Pairs a new i7.e built from bpl with a CachePolicy. equals and hashCode follow both, so a key
 * is kept apart in a hash map from every key that differs from it in
 * its buffer or policy.
 */
package app.flow;

public final class PolicyBufferKey {
    public final i7.e buffer;
    public final CachePolicy policy;

    public PolicyBufferKey(int bpl, CachePolicy policy) {
        this.policy = policy;
        this.buffer = new i7.e(bpl);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PolicyBufferKey && policy == ((PolicyBufferKey) obj).policy
                && buffer.equals(((PolicyBufferKey) obj).buffer);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(buffer, policy);
    }
}
