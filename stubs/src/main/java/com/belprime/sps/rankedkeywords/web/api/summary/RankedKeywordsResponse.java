// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api.summary;

import java.util.List;

/** The keywords a target ranks for. */
public class RankedKeywordsResponse {

    private final List<RankedKeyword> rankedKeywords;

    public RankedKeywordsResponse(List<RankedKeyword> rankedKeywords) {
        this.rankedKeywords = rankedKeywords;
    }

    public List<RankedKeyword> getRankedKeywords() {
        return rankedKeywords;
    }
}
