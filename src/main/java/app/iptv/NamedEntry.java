/*
 * Immutable id and name pair; DispatchLambda matches entries by id against a channel's categoryId
 * to obtain the name.
 */
package app.iptv;

public final class NamedEntry {

    public final String id;
    public final String name;

    public NamedEntry(String str, String str2) {
        s6.g_2.e(str, "id");
        s6.g_2.e(str2, "ad");
        this.id = str;
        this.name = str2;
    }
}
