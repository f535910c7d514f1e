package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

import java.util.Comparator;

/**
 * Orders the keyword rows of the details panel: the keywords the element holds most often first,
 * then by density, then by keyword.
 */
class HTMLElementKeywordsDataComparator implements Comparator<HTMLElementKeywordsData> {
    /** @param controller the details panel whose rows are sorted; the order needs nothing of it */
    HTMLElementKeywordsDataComparator(PageAuditDetailsPanelController controller) {
    }

    @Override
    public int compare(HTMLElementKeywordsData a, HTMLElementKeywordsData b) {
        int result = Integer.compare(b.getKeywordCount().getAll(), a.getKeywordCount().getAll());
        if (result == 0) {
            result = Double.compare(b.getKeywordDensity(), a.getKeywordDensity());
        }
        return result != 0 ? result : a.getKeyword().compareToIgnoreCase(b.getKeyword());
    }
}
