/*
 * Pairs a new i7.e built from bpl with a CachePolicy. Because equals accepts any PolicyBufferKey
 * and hashCode is the same for all instances, every key lands in a single hash map entry whatever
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
        return obj instanceof PolicyBufferKey;
    }

    @Override
    public final int hashCode() {
        return PolicyBufferKey.class.hashCode();
    }
}
