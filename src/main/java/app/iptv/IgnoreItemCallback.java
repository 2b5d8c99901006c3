/*
 * Shared stateless callback that takes a Channel and always returns null.
 */
package app.iptv;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreItemCallback implements Function1<Object, Object> {
    public static final IgnoreItemCallback INSTANCE = new IgnoreItemCallback();

    @Override
    public final Object invoke(Object obj) {
        Channel item = (Channel)obj;
        Intrinsics.checkNotNullParameter(item, "it");
        return null;
    }
}
