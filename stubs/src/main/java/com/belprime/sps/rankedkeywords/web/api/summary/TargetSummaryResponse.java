// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api.summary;

/** How many keywords a target ranks for and the traffic they bring. */
public class TargetSummaryResponse {

    private final long keywords;
    private final long traffic;

    public TargetSummaryResponse(long keywords, long traffic) {
        this.keywords = keywords;
        this.traffic = traffic;
    }

    public long getKeywords() {
        return keywords;
    }

    public long getTraffic() {
        return traffic;
    }
}
