/*
 * A sidebar row as CategoryAdapter sees it; the row kinds extend this, and it is the same row
 * as ListRow2, which IcerikActivity and SectionMapper name.
 */
package app.iptv;

public abstract class ListItem extends ListRow2 {
}
