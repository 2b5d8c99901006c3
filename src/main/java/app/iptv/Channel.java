/*
 * One item of a catalogue (live channel, film or series): provider id, name, logo, category id,
 * container extension, direct URL (M3U; empty for Xtream), rating, time added and year.
 */
package app.iptv;

public final class Channel {
    public final String id;
    public final String name;
    public final String logo;
    public final String group;
    public final String extension;
    public final String url;
    public final float rating;
    public final long addedAt;
    public final int year;
    // The category id under the name the player and the content lists read it by.
    public final String categoryId;

    public Channel(String id, String name, String logo, String group, String extension, String url, float rating, long addedAt, int year) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.group = group;
        this.extension = extension;
        this.url = url;
        this.rating = rating;
        this.addedAt = addedAt;
        this.year = year;
        this.categoryId = group;
    }
}
