/*
 * Picks up to maxSize pages from the report's page list and records each one's total-links factor,
 * then sums that factor over the report's auditor pages twice: once for pages not among those
 * picked and once for all of them. The constructor does all the work, and its order matters
 * because collectPages must fill pagesLinksList before sumOtherPagesLinks uses it to exclude
 * pages. The getters only return the stored results.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.data.SearchEngineFactor;
import com.calnobex.websiteauditor.data.Page;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.List;

public class SiteScanReportData$MostPopularPagesFromInside {
    private List<String> pagesLinksList;
    private List<Integer> totalLinksValues;
    private Integer allOtherPagesNumberLinks;
    private Integer commonNumberOfLinks;
    final SiteScanReportData reportData;

    public SiteScanReportData$MostPopularPagesFromInside(SiteScanReportData reportData, int maxSize) {
        this.reportData = reportData;
        this.pagesLinksList = new ArrayList();
        this.totalLinksValues = new ArrayList();
        this.collectPages(maxSize);
        this.allOtherPagesNumberLinks = this.sumOtherPagesLinks();
        this.commonNumberOfLinks = this.sumAllPagesLinks();
    }

    private void collectPages(int maxSize) {
        boolean breakLoops = SiteScanReportData.breakLoops;
        // Takes the tail of the page list: with 10 pages and maxSize 3 the sublist covers indices
        // 7 to 9, and with 3 or fewer pages every page is used.
        for(Page page : (List<Page>)SiteScanReportData.getPages(this.reportData).subList(SiteScanReportData.getPages(this.reportData).size() > maxSize?SiteScanReportData.getPages(this.reportData).size() - maxSize:0, SiteScanReportData.getPages(this.reportData).size())) {
            SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
            // Pages without a total-links factor are skipped, so fewer than maxSize URLs may be
            // kept; URL and value are appended together so the two lists stay index-aligned.
            if(factor != null) {
                this.pagesLinksList.add(page.getPageUrl().toUnicodeString());
                this.totalLinksValues.add((Integer)factor.getFactorValue());
            }

            if(breakLoops) {
                break;
            }
        }
    }

    protected Integer sumOtherPagesLinks() {
        boolean breakLoops = SiteScanReportData.breakLoops;
        Integer linkCounter = Integer.valueOf(0);

        for(WebsiteAuditorPage page : (List<WebsiteAuditorPage>)SiteScanReportData.getAuditorPages(this.reportData)) {
            // Exclusion is by URL string, so any auditor page whose URL equals a picked one is
            // left out of this sum.
            if(!this.pagesLinksList.contains(page.getPageUrl().toUnicodeString())) {
                SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
                if(factor != null) {
                    linkCounter = Integer.valueOf(linkCounter.intValue() + ((Integer)factor.getFactorValue()).intValue());
                }
            }

            if(breakLoops) {
                break;
            }
        }

        return linkCounter;
    }

    protected Integer sumAllPagesLinks() {
        boolean breakLoops = SiteScanReportData.breakLoops;
        Integer linkCounter = Integer.valueOf(0);

        for(WebsiteAuditorPage page : (List<WebsiteAuditorPage>)SiteScanReportData.getAuditorPages(this.reportData)) {
            SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
            if(factor != null) {
                linkCounter = Integer.valueOf(linkCounter.intValue() + ((Integer)factor.getFactorValue()).intValue());
            }

            if(breakLoops) {
                break;
            }
        }

        return linkCounter;
    }

    public List<String> getPagesLinksList() {
        return this.pagesLinksList;
    }

    public Integer getTotalLinksValue(String pageUrl) {
        // A URL missing from the picked list makes indexOf return -1, and get then throws
        // IndexOutOfBoundsException; a repeated URL resolves to its first value.
        return (Integer)this.totalLinksValues.get(this.pagesLinksList.indexOf(pageUrl));
    }

    public Integer getAllOtherPagesNumberLinks() {
        return this.allOtherPagesNumberLinks;
    }

    public Integer getCommonNumberOfLinks() {
        return this.commonNumberOfLinks;
    }
}
