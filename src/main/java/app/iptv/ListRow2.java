/*
 * Base of every row kind in the category sidebar (BroadcastItem, ListRow, HeaderItem,
 * SettingItem); IcerikActivity and SectionMapper handle the rows through this type.
 */
package app.iptv;

public abstract class ListRow2 {
}
