/*
 * Declares the read-only values a page row gives the pages widget;
 * SiteScanWidgetProjectWidgetService fills a list of them with ProjectPageWidgetView objects. Most
 * getters return boxed numbers, dates or objects, so a row can report a value as null, while the
 * placeholders inherited from WidgetViewConstants cover missing strings, dates and URLs.
 * PageWidgetTableColumnMapper reads only some of these getters, one function per pages-table
 * column, and picks the comparators for sorting them.
 */
package com.calnobex.sitescan.report.service.to;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.factors.data.StructuredDataMarkup;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;

import java.util.Date;

/** One page as the report's widgets show it: a row of the pages table. */
public interface IPageWidgetView extends WidgetViewConstants {

    BooleanResult isConflictingCharacterEncoding();

    BooleanResult isDuplicateMetaDescription();

    BooleanResult isDuplicateTitle();

    BooleanResult isMultipleRelCanonical();

    BooleanResult isUsesFrames();

    Date getCacheDateInBing();

    Date getCacheDateInGoogle();

    Date getCacheDateInYahoo();

    Date getCacheDateInYandex();

    /**
     * The pages table sorts this column with an NaComparator built on DATE_NA.
     */
    Date getLastModified();

    Double getAuthority();

    Double getBounceRateGA();

    Double getLinkValue();

    Integer getBrokenImagesCount();

    Integer getBrokenLinksPage();

    Integer getClickDepth();

    Integer getExternalLinksFromPage();

    Integer getGooglePl();

    Integer getH1Count();

    Integer getH2H6Count();

    /**
     * The pages table sorts this column with StatusCodeConstants.compare.
     */
    Integer getHttpStatusCode();

    Integer getImagesCount();

    Integer getImagesWithEmptyAltTextCount();

    Integer getInLinkRank();

    Integer getInternalLinksFromPage();

    Integer getLinkedLn();

    Integer getLinksFromPage();

    Integer getLinksToPage();

    Integer getMetaDescriptionLength();

    Integer getMetaKeywordsLength();

    Integer getNofollowExternalLinks();

    Integer getNofollowInternalLinks();

    Integer getNofollowLinks();

    Integer getPinterest();

    Integer getTitleLength();

    Integer getViewsGA();

    Integer getWordCount();

    Long getBacklinks();

    Long getFacebook();

    Long getFullSize();

    Long getHreflangTags();

    Long getLinkingDomains();

    Long getOrganicTraffic();

    Long getRankedKeywordsCount();

    Long getTwitter();

    RobotsResult getRobotsResult();

    String getCharsetType();

    String getContentType();

    String getHreflang();

    String getHreflangValues();

    String getMetaDescription();

    String getMetaKeywords();

    String getNotes();

    String getOgDescription();

    String getOgTitle();

    String getTagsString();

    /**
     * Title and meta description are sorted with a StringComparator built with STRING_NA.
     */
    String getTitle();

    StructuredDataMarkup getStructuredDataMarkup();

    UnicodeURL getCanonicalUrl();

    UnicodeURL getMetaRefreshUrl();

    UnicodeURL getOgImage();

    UnicodeURL getRedirectUrl();

    /**
     * Must not be null for rows the pages table sorts, since its extra comparator calls compareTo
     * on both rows' URLs.
     */
    UnicodeURL getUrl();

    ValidatorCSSW3OrgResult getW3cCssResult();

    ValidatorW3OrgResult getW3cHtmlResult();

    /**
     * Paired with getUrl in the UnicodeUrlWrapper that the URL column renders.
     */
    boolean isTrial();

    /**
     * Primitive, so unlike most getters here it cannot report a missing value as null.
     */
    double getOptimizationRate();
}
