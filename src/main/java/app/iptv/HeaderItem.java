/*
 * A ListItem that carries only a title string.
 */
package app.iptv;

public final class HeaderItem extends ListItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
