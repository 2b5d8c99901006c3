/*
 * One-argument callback of the content screen's lists and rows. It is a kotlin Function1, so it
 * can go wherever a function is expected; b is the name the list code calls it by and hands on to
 * invoke.
 */
package app.iptv;

import kotlin.jvm.functions.Function1;

public interface ItemCallback extends Function1 {
    default Object b(Object obj) {
        return invoke(obj);
    }
}
