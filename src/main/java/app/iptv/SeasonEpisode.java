/*
 * One row of the season list ContentAdapter2 renders, pairing a season with an index into
 * sezon.list.
 */
package app.iptv;

public final class SeasonEpisode {
    public final Season sezon;
    // Negative for a season header row
    public final int episodeIndex;

    public SeasonEpisode(Season season, int position) {
        s6.g_2.e(season, "sezon");
        this.sezon = season;
        this.episodeIndex = position;
    }
}
