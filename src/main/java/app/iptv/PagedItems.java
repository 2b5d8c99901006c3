/*
 * Pairs an index with an ArrayList of items, both fixed at construction.
 */
package app.iptv;

import java.util.ArrayList;

public final class PagedItems {
    public final int index;
    public final ArrayList list;

    public PagedItems(int index, ArrayList arrayList) {
        this.index = index;
        this.list = arrayList;
    }
}
