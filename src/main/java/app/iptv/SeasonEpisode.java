/*
 * One row of the season list ContentAdapter2 renders, pairing a season with an index into
 * sezon.list.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

public final class SeasonEpisode {
    public final PagedItems sezon;
    // Negative for a season header row
    public final int episodeIndex;

    public SeasonEpisode(PagedItems season, int position) {
        Intrinsics.checkNotNullParameter(season, "sezon");
        this.sezon = season;
        this.episodeIndex = position;
    }
}
