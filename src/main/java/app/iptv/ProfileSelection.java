/*
 * Immutable value holding a catalog, a category and a sort order; it is compared and hashed on all
 * three.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileSelection {
    public final ChannelGroups catalog;
    public final String category;
    public final SortMode order;

    public ProfileSelection(ChannelGroups catalog, String category, SortMode order) {
        this.catalog = catalog;
        this.category = category;
        this.order = order;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileSelection)) {
            return false;
        }
        ProfileSelection secim = (ProfileSelection) obj;
        // order is compared with ==, so two selections are equal only when they hold the same
        // order instance.
        return Intrinsics.areEqual(this.catalog, secim.catalog) && Intrinsics.areEqual(this.category, secim.category) && this.order == secim.order;
    }

    @Override
    public final int hashCode() {
        ChannelGroups channelGroups = this.catalog;
        // catalog and category may be null and hash as 0, while order must be non-null or hashCode
        // throws. With both nullable fields null, the result is simply order.hashCode().
        int catalogHash = (channelGroups == null ? 0 : channelGroups.hashCode()) * 31;
        String str = this.category;
        return this.order.hashCode() + ((catalogHash + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "Secim(katalog=" + this.catalog + ", kategori=" + this.category + ", sira=" + this.order + ")";
    }
}
