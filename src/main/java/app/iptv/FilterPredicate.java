/*
 * A single predicate class whose mode picks the test. Mode 0 matches an AccessKey whose key equals
 * text exactly. Mode 1 and every other mode pass a Channel's name, the text and true to a7.f_2.n0,
 * and the result is returned boxed.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FilterPredicate implements ItemCallback {

    public final int mode;
    public final String text;

    public FilterPredicate(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override
    public final Object b(Object obj) {
        String str = this.text;
        boolean matches;
        switch (this.mode) {
            case 0:
                AccessKey accessKey = (AccessKey) obj;
                matches = Intrinsics.areEqual(accessKey.key, str);
                break;
            case 1:
                Channel channel = (Channel) obj;
                matches = StringsKt.contains(channel.name, str, true);
                break;
            default:
                Channel channel2 = (Channel) obj;
                matches = StringsKt.contains(channel2.name, str, true);
                break;
        }
        return Boolean.valueOf(matches);
    }

    @Override
    public final Object invoke(Object obj) {
        return b(obj);
    }
}
