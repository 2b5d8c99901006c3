/*
 * Shared stateless callback that takes a Channel and always returns null.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class IgnoreItemCallback implements r6.l_2 {
    public static final IgnoreItemCallback INSTANCE = new IgnoreItemCallback();

    @Override
    public final Object b(Object obj) {
        Channel item = (Channel)obj;
        Intrinsics.checkNotNullParameter(item, "it");
        return null;
    }
}
