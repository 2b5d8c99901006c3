/*
 * Immutable id and name pair; DispatchLambda matches entries by id against a channel's categoryId
 * to obtain the name.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class NamedEntry {

    public final String id;
    public final String name;

    public NamedEntry(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "ad");
        this.id = str;
        this.name = str2;
    }
}
