/*
 * Groups the URLs of pages that share one tag value; records are ordered and compared for equality
 * by the tag string alone, never by their URLs.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;

public class SiteScanReportData$PagesWithDuplicateTagData implements Comparable<SiteScanReportData$PagesWithDuplicateTagData> {
    private String tag;
    private ArrayList<UnicodeURL> urls = new ArrayList();

    public SiteScanReportData$PagesWithDuplicateTagData(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the live list, so additions through it or through addUrl change this record, while
     * setUrls replaces the list outright.
     */
    public ArrayList<UnicodeURL> getUrls() {
        return this.urls;
    }

    public void setUrls(ArrayList<UnicodeURL> urls) {
        this.urls = urls;
    }

    public String getTag() {
        return this.tag;
    }

    public void addUrl(UnicodeURL url) {
        this.urls.add(url);
    }

    public int compareTo(SiteScanReportData$PagesWithDuplicateTagData tagData) {
        return this.tag.compareTo(tagData.getTag());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SiteScanReportData$PagesWithDuplicateTagData?this.tag.equals(((SiteScanReportData$PagesWithDuplicateTagData)obj).getTag()):super.equals(obj);
    }
}
