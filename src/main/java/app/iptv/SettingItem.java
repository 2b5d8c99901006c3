/*
 * Holds one category row: a key matched against the list's selection, a display title, a badge
 * count, an icon resource and an active flag.
 */
package app.iptv;

public final class SettingItem extends ListItem {
    public final boolean active;
    public final int badge;
    public final int iconRes;
    public final String key;
    public final String title;

    public SettingItem(String key, String ad, int rozet, int simge, boolean acim) {
        super();
        this.key = key;
        this.title = ad;
        this.badge = rozet;
        this.iconRes = simge;
        this.active = acim;
    }
}
