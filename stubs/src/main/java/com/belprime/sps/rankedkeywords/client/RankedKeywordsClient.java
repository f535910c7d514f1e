// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.client;

import com.belprime.sps.rankedkeywords.web.api.Feature;
import com.belprime.sps.rankedkeywords.web.api.Rank;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeywordsResponse;
import com.belprime.sps.rankedkeywords.web.api.summary.TargetSummaryResponse;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPagesResponse;

import java.io.IOException;

/** Asks the ranked-keywords service what keywords a site or page ranks for. */
public interface RankedKeywordsClient {

    RankedKeywordsResponse getTargetRankedKeywords(String target, String device, String location, Scope scope)
            throws IOException, InterruptedException;

    TopPagesResponse getTargetTopPagesResponse(String target, String device, String location, Scope scope)
            throws IOException, InterruptedException;

    TargetSummaryResponse getTargetSummaryResponse(String target, String device, String location, Scope scope, Feature feature, Rank rank)
            throws IOException, InterruptedException;
}
