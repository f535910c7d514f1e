// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api.toppages;

import java.util.List;

/** The pages of a target that bring it search traffic. */
public class TopPagesResponse {

    private final List<TopPage> topPages;

    public TopPagesResponse(List<TopPage> topPages) {
        this.topPages = topPages;
    }

    public List<TopPage> getTopPages() {
        return topPages;
    }
}
