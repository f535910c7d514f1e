/*
 * Holds one page's four counts (HTML errors and warnings, CSS errors and warnings) and orders
 * results by page URL.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.util.UnicodeURL;

public class SiteScanReportData$TotalW3OrgResult implements Comparable<SiteScanReportData$TotalW3OrgResult> {
    private UnicodeURL pageUrl;
    private int cssErrors;
    private int cssWarnings;
    private int htmlErrors;
    private int htmlWarnings;

    /**
     * HTML counts come before CSS counts here, the reverse of the field order, so callers must
     * pass htmlErrors, htmlWarnings, cssErrors, cssWarnings.
     */
    public SiteScanReportData$TotalW3OrgResult(UnicodeURL pageUrl, int htmlErrors, int htmlWarnings, int cssErrors, int cssWarnings) {
        this.pageUrl = pageUrl;
        this.htmlErrors = htmlErrors;
        this.htmlWarnings = htmlWarnings;
        this.cssErrors = cssErrors;
        this.cssWarnings = cssWarnings;
    }

    public UnicodeURL getPage() {
        return this.pageUrl;
    }

    public int getHtmlErrors() {
        return this.htmlErrors;
    }

    public int getHtmlWarnings() {
        return this.htmlWarnings;
    }

    public int getCssErrors() {
        return this.cssErrors;
    }

    public int getCssWarnings() {
        return this.cssWarnings;
    }

    public int compareTo(SiteScanReportData$TotalW3OrgResult result) {
        return this.getPage().compareTo(result.getPage());
    }
}
