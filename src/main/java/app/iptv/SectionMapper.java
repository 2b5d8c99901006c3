/*
 * Three behaviours over a CategoryAdapter, chosen by kind. Kind 0 sends a clicked position to
 * onSelect or onFavorite. Kind 1 builds a string key for a list row, and any other kind builds one
 * for a single Channel. For a ListRow, kind 1 applies a kind 2 instance to each item, so the row's
 * key includes the keys of all its channels.
 */
package app.iptv;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SectionMapper implements ItemCallback {

    public final int kind;

    public final CategoryAdapter adapter;

    public SectionMapper(CategoryAdapter categoryAdapter, int i2) {
        this.kind = i2;
        this.adapter = categoryAdapter;
    }

    @Override
    public final Object b(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i2 = this.kind;
        CategoryAdapter categoryAdapter = this.adapter;
        switch (i2) {
            case 0:
                int iIntValue = ((Integer) obj).intValue();
                ListRow2 listRow2 = (ListRow2) ((List) categoryAdapter.data).get(iIntValue);
                // Rows that are neither SettingItem nor BroadcastItem are ignored.
                if (listRow2 instanceof SettingItem) {
                    categoryAdapter.onSelect.b(((SettingItem) listRow2).key);
                } else if (listRow2 instanceof BroadcastItem) {
                    categoryAdapter.onFavorite.b(((BroadcastItem) listRow2).broadcast);
                }
                return unit;
            case 1:
                ListRow2 listRow22 = (ListRow2) obj;
                Intrinsics.checkNotNullParameter(listRow22, "it");
                if (listRow22 instanceof BroadcastItem) {
                    // The letters d, s, b and k mark the row kind inside each key; a HeaderItem
                    // titled News, for example, yields bNews.
                    return "d" + ((BroadcastItem) listRow22).broadcast.id;
                }
                if (listRow22 instanceof ListRow) {
                    ListRow listRow = (ListRow) listRow22;
                    return "s" + listRow.title + CollectionsKt.joinToString(listRow.items, ", ", "", "", -1, "...", new SectionMapper(categoryAdapter, 2));
                }
                if (listRow22 instanceof HeaderItem) {
                    return "b".concat(((HeaderItem) listRow22).title);
                }
                if (listRow22 instanceof SettingItem) {
                    SettingItem settingItem = (SettingItem) listRow22;
                    // Key, title and badge are joined with no separator.
                    return "k" + settingItem.key + settingItem.title + settingItem.badge;
                }
                // Any other ListRow2 subtype throws b1.r_2.
                throw new NoWhenBranchMatchedException();
            default:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel, "y");
                // The result of onMore for this channel is appended directly after its id.
                return channel.id + categoryAdapter.onMore.b(channel);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        return b(obj);
    }
}
