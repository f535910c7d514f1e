/*
 * Describes a competitor's page as an audit page with its URL, content and parsed data, its
 * optimization rate, and the traffic and link counts it is compared on.
 */
package com.calnobex.websiteauditor.data.api;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;

import java.util.List;

/**
 * A competitor's page that a page is audited against for its target keywords.
 */
public interface ICompetitor extends IAuditPage {

    long getId();

    UnicodeURL getUrl();

    List<String> getKeywords();

    String getContent();

    String getTitle();

    String getMetaDescription();

    PageData getPageData();

    double getOptimizationRate();

    /**
     * Tells whether this competitor counts in the page's audit.
     */
    boolean include();

    long getRankingKeywords();

    long getOrganicTraffic();

    int getPageInLinkRank();

    int getDomainInLinkRank();

    long getSitesToPage();

    long getSitesToDomain();
}
