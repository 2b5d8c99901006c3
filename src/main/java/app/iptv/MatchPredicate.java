/*
 * Predicate over channels that returns a boxed Boolean, true when the given Channel has the same
 * id as the stored one. Both kind values run the identical comparison.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class MatchPredicate implements ItemCallback {
    public final int kind;
    /**
     * The reference channel whose id every candidate is compared with.
     */
    public final Channel item;

    public MatchPredicate(Channel channel, int kind) {
        this.kind = kind;
        this.item = channel;
    }

    @Override // r6.l_2
    public final Object b(Object obj) {
        boolean matches;
        int kind = this.kind;
        Channel channel = this.item;
        Channel other = (Channel) obj;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(other, "it");
                matches = Intrinsics.areEqual(other.id, channel.id);
                break;
            default:
                Intrinsics.checkNotNullParameter(other, "it");
                matches = Intrinsics.areEqual(other.id, channel.id);
                break;
        }
        return Boolean.valueOf(matches);
    }

    @Override
    public final Object invoke(Object obj) {
        return b(obj);
    }
}
