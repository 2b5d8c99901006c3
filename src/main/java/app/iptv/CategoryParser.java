/*
 * Collects categories as NamedEntry pairs of id and name in a shared list. An instance with a
 * non-zero kind takes an InputStream and hands it to PlaylistCache.parseStreamJson with a kind-0
 * instance on the same list. A kind-0 instance takes one category as a Map.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

// Xtream Codes kategori listesi (Map biçiminde bir JSON) ayrıştırıcısı
public final class CategoryParser implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ArrayList items;

    public CategoryParser(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0:
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "a");
                // A missing id or name becomes an empty string, and the entry is still added,
                // unlike stream entries that lack an id.
                String str = (String) map.get("category_id");
                if (str == null) {
                    str = "";
                }
                String str2 = (String) map.get("category_name");
                if (str2 == null) {
                    str2 = "";
                }
                arrayList.add(new NamedEntry(str, str2));
                break;
            default:
                InputStream inputStream = (InputStream) obj;
                Intrinsics.checkNotNullParameter(inputStream, "g");
                PlaylistCache.parseStreamJson(inputStream, new CategoryParser(0, arrayList));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
