/*
 * Records a page whose title tag is missing or empty, with the empty flag telling the two cases
 * apart, and orders such records by page URL.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.util.UnicodeURL;

public class SiteScanReportData$MissingEmptyTitleTagData implements Comparable<SiteScanReportData$MissingEmptyTitleTagData> {
    private UnicodeURL pageUrl;
    private boolean empty;
    final SiteScanReportData reportData;

    public SiteScanReportData$MissingEmptyTitleTagData(SiteScanReportData reportData, UnicodeURL pageUrl, boolean empty) {
        this.reportData = reportData;
        this.pageUrl = pageUrl;
        this.empty = empty;
    }

    public UnicodeURL getPageUrl() {
        return this.pageUrl;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    /**
     * Only the URL decides the order, so two records for the same URL with different flags compare
     * as equal.
     */
    public int compareTo(SiteScanReportData$MissingEmptyTitleTagData missingEmptyTitleTagData) {
        return this.pageUrl.compareTo(missingEmptyTitleTagData.getPageUrl());
    }
}
