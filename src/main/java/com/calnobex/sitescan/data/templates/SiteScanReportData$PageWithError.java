/*
 * Pairs a page URL with a count and orders these pairs by URL alone, so pairs with equal URLs
 * compare as equal whatever their counts.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.util.UnicodeURL;

public class SiteScanReportData$PageWithError implements Comparable<SiteScanReportData$PageWithError> {
    private UnicodeURL pageUrl;
    private int count;
    final SiteScanReportData reportData;

    public UnicodeURL getPageUrl() {
        return this.pageUrl;
    }

    public int getCount() {
        return this.count;
    }

    public SiteScanReportData$PageWithError(SiteScanReportData reportData, UnicodeURL pageUrl, int count) {
        this.reportData = reportData;
        this.pageUrl = pageUrl;
        this.count = count;
    }

    public int compareTo(SiteScanReportData$PageWithError pageWithError) {
        return this.pageUrl.compareTo(pageWithError.getPageUrl());
    }
}
