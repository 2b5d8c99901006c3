/*
 * A titled row of items, which CategoryAdapter binds to a nested adapter in the strip layout.
 */
package app.iptv;

import java.util.List;

public final class ListRow extends ListItem {
    public final List items;
    public final String title;

    public ListRow(String str, List list) {
        this.title = str;
        this.items = list;
    }
}
