// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api.toppages;

/** A page of a site with its search traffic and the number of keywords it ranks for (-1 where unknown). */
public class TopPage {

    private final String url;
    private final long traffic;
    private final long keywords;

    public TopPage(String url, long traffic, long keywords) {
        this.url = url;
        this.traffic = traffic;
        this.keywords = keywords;
    }

    public String getUrl() {
        return url;
    }

    public long getTraffic() {
        return traffic;
    }

    public long getKeywords() {
        return keywords;
    }
}
