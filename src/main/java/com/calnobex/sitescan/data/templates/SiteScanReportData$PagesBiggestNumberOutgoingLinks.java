/*
 * Ranks the report's auditor pages by the size of their incoming-link list and keeps the URLs and
 * counts of the maxSize largest. It then sums incoming-link counts for the remaining pages and for
 * all pages. The constructor must run these steps in this order, since sumOtherPagesLinks excludes
 * pages by the URLs that collectBiggestPages stored.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SiteScanReportData$PagesBiggestNumberOutgoingLinks {
    private List<String> pagesLinksList;
    private List<Integer> totalLinksValues;
    private Integer allOtherPagesNumberLinks;
    private Integer commonNumberOfLinks;
    final SiteScanReportData reportData;

    public SiteScanReportData$PagesBiggestNumberOutgoingLinks(SiteScanReportData reportData, int maxSize) {
        this.reportData = reportData;
        this.pagesLinksList = new ArrayList<String>();
        this.totalLinksValues = new ArrayList<Integer>();
        this.collectBiggestPages(maxSize);
        this.allOtherPagesNumberLinks = this.sumOtherPagesLinks();
        this.commonNumberOfLinks = this.sumAllPagesLinks();
    }

    protected void collectBiggestPages(int maxSize) {
        boolean breakLoops = SiteScanReportData.breakLoops;
        // Sorting happens on a separate array, so the report's own list keeps its order.
        WebsiteAuditorPage[] pagesArr = (WebsiteAuditorPage[])SiteScanReportData.getAuditorPages(this.reportData).toArray(new WebsiteAuditorPage[SiteScanReportData.getAuditorPages(this.reportData).size()]);

        // Bubble sort by ascending number of incoming links
        boolean isSorted;
        do {
            // Despite its name, isSorted is set when a pass swaps anything; passes repeat until
            // one makes no swap.
            isSorted = false;

            for(int i = 0; i < pagesArr.length - 1; ++i) {
                if(pagesArr[i].getIncomingPagesLink().size() > pagesArr[i + 1].getIncomingPagesLink().size()) {
                    WebsiteAuditorPage p = pagesArr[i + 1];
                    pagesArr[i + 1] = pagesArr[i];
                    pagesArr[i] = p;
                    isSorted = true;
                }

                if(breakLoops) {
                    break;
                }
            }
        } while(isSorted);

        List pagesList = Arrays.asList(pagesArr);
        // The tail holds the largest counts: sizes [5, 1, 3] sort to [1, 3, 5], and maxSize 2
        // keeps the pages with 3 and 5 links, smallest first.
        for(WebsiteAuditorPage page : (List<WebsiteAuditorPage>)pagesList.subList(pagesList.size() > maxSize?pagesList.size() - maxSize:0, pagesList.size())) {
            this.pagesLinksList.add(page.getPageUrl().toUnicodeString());
            this.totalLinksValues.add(Integer.valueOf(page.getIncomingPagesLink().size()));
            if(breakLoops) {
                break;
            }
        }
    }

    protected Integer sumOtherPagesLinks() {
        boolean breakLoops = SiteScanReportData.breakLoops;
        Integer linkCounter = Integer.valueOf(0);

        for(WebsiteAuditorPage page : (List<WebsiteAuditorPage>)SiteScanReportData.getAuditorPages(this.reportData)) {
            // Pages are excluded by URL string, so another page sharing a picked URL is also left
            // out; other-pages plus picked values equal the all-pages sum only when URLs are
            // unique.
            if(!this.pagesLinksList.contains(page.getPageUrl().toUnicodeString())) {
                linkCounter = Integer.valueOf(linkCounter.intValue() + page.getIncomingPagesLink().size());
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
            linkCounter = Integer.valueOf(linkCounter.intValue() + page.getIncomingPagesLink().size());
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
        // An unknown URL makes indexOf return -1, and get throws IndexOutOfBoundsException.
        return (Integer)this.totalLinksValues.get(this.pagesLinksList.indexOf(pageUrl));
    }

    public Integer getAllOtherPagesNumberLinks() {
        return this.allOtherPagesNumberLinks;
    }

    public Integer getCommonNumberOfLinks() {
        return this.commonNumberOfLinks;
    }
}
