// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api.summary;

import java.util.List;

/** A keyword a site ranks for: the page found, its positions, the keyword's searches and the traffic it brings. */
public class RankedKeyword {

    private final String keyword;
    private final String foundUrl;
    private final List<Position> positions;
    private final long searches;
    private final long traffic;

    public RankedKeyword(String keyword, String foundUrl, List<Position> positions, long searches, long traffic) {
        this.keyword = keyword;
        this.foundUrl = foundUrl;
        this.positions = positions;
        this.searches = searches;
        this.traffic = traffic;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getFoundUrl() {
        return foundUrl;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public long getSearches() {
        return searches;
    }

    public long getTraffic() {
        return traffic;
    }
}
