/*
 * Adapts one crawled page, plus the project sitemap, to the page row of the report widgets. Values
 * read from the page's PageInfo go through valueOrDefault or mappedValueOrDefault, which give null
 * for a page not yet checked and, when asked, a per-column N/A value for a page that could not be
 * audited; -2 serves as that value for numbers and STRING_NA for text. Popularity values come from
 * the page's popularity map via getFromPopularity, and the hreflang columns combine that data with
 * the sitemap's entries for the page's URL. Several getters then turn raw markers such as
 * NOT_FOUND, 0 or -1 into null or DATE_NA.
 */
package com.calnobex.sitescan.report.service.project;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.StructuredDataMarkup;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.sitescan.report.service.to.WidgetViewConstants;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;

import java.util.Date;
import java.util.Objects;
import java.util.function.Function;

class ProjectPageWidgetView implements IPageWidgetView {
    private final IPage page;
    /**
     * Read only by the hreflang getters, which call it without a null check, so any view that
     * shows hreflang columns needs a sitemap.
     */
    private final Sitemap sitemap;

    ProjectPageWidgetView(IPage page, Sitemap sitemap) {
        this.page = page;
        this.sitemap = sitemap;
    }

    @Override
    public UnicodeURL getUrl() {
        return page.getUrl();
    }

    @Override
    public boolean isTrial() {
        return page.isTrial();
    }

    @Override
    public Long getFullSize() {
        // -2L marks an N/A page's size, the same numeric marker the count columns below use.
        return valueOrNa(PageInfo::getFullSize, -2L);
    }

    @Override
    public Date getLastModified() {
        // Read straight from the page rather than PageInfo, so a not-yet-checked page does not
        // force null here; only a null timestamp does.
        Long lastModifiedLong = page.getLastModified();

        if (lastModifiedLong == null) {
            return null;
        }
        else if (lastModifiedLong.equals(0L) || lastModifiedLong.equals(-2L) || lastModifiedLong.equals(Long.MIN_VALUE)) {
            return DATE_NA;
        }
        else {
            return new Date(lastModifiedLong);
        }
    }

    @Override
    public Integer getClickDepth() {
        // With checkNonAudited false, an N/A page still returns whatever PageInfo holds for click
        // depth and only a not-yet-checked page gives null; the redirect, canonical and
        // links-to-page columns behave the same way.
        return valueOrDefault(PageInfo::getClickDepth, false, -2);
    }

    @Override
    public UnicodeURL getRedirectUrl() {
        // The identity mapper leaves the URL unchanged, so the result equals the raw PageInfo
        // value.
        return mappedValueOrDefault(PageInfo::getRedirectUrl, u -> u, false, null);
    }

    @Override
    public UnicodeURL getMetaRefreshUrl() {
        return valueOrNa(PageInfo::getMetaRefreshUrl, null);
    }

    @Override
    public UnicodeURL getCanonicalUrl() {
        return valueOrDefault(PageInfo::getCanonicalUrl, false, null);
    }

    @Override
    public BooleanResult isMultipleRelCanonical() {
        return valueOrNa(PageInfo::isDuplicateCanonical, null);
    }

    @Override
    public double getOptimizationRate() {
        return page.getOptimizationRate();
    }

    @Override
    public String getTagsString() {
        return page.getTagsString();
    }

    @Override
    public String getNotes() {
        return page.getNotes();
    }

    @Override
    public Integer getHttpStatusCode() {
        return page.getHttpStatusCode();
    }

    @Override
    public RobotsResult getRobotsResult() {
        return page.getRobotsInstructions();
    }

    @Override
    public String getTitle() {
        String titleStr = valueOrNa(PageInfo::getTitle, WidgetViewConstants.STRING_NA);
        // A title the parser reported as NOT_FOUND becomes null, while an N/A page keeps
        // STRING_NA, so the two cases stay distinct.
        return IFactorParser.NOT_FOUND.equals(titleStr) ? null : titleStr;
    }

    @Override
    public BooleanResult isDuplicateTitle() {
        return valueOrNa(PageInfo::isDuplicateTitleTag, null);
    }

    @Override
    public Integer getTitleLength() {
        // Builds on getTitle: null stays null, STRING_NA becomes -2, otherwise the character
        // count, so "Home" gives 4.
        String titleStr = getTitle();
        if (titleStr == null) {
            return null;
        }
        if (Objects.equals(titleStr, WidgetViewConstants.STRING_NA)) {
            return -2;
        }
        return titleStr.length();
    }

    @Override
    public String getMetaDescription() {
        String description = valueOrNa(PageInfo::getDescription, WidgetViewConstants.STRING_NA);
        return IFactorParser.NOT_FOUND.equals(description) ? null : description;
    }

    @Override
    public BooleanResult isDuplicateMetaDescription() {
        return valueOrNa(PageInfo::isDuplicateMetaDescriptionTag, null);
    }

    @Override
    public Integer getMetaDescriptionLength() {
        // Same pattern as getTitleLength: null for a missing or unchecked description, -2 for an
        // N/A page, otherwise its length.
        String description = getMetaDescription();
        if (description == null) {
            return null;
        }
        if (Objects.equals(description, WidgetViewConstants.STRING_NA)) {
            return -2;
        }
        if (IFactorParser.NOT_FOUND.equals(description)) {
            return 0;
        }
        return description.length();
    }

    @Override
    public String getMetaKeywords() {
        String keywords = valueOrNa(PageInfo::getKeywords, WidgetViewConstants.STRING_NA);
        return IFactorParser.NOT_FOUND.equals(keywords) ? null : keywords;
    }

    @Override
    public Integer getMetaKeywordsLength() {
        // Keywords follow the description rule: null, -2 for STRING_NA, or the string length.
        String keywords = getMetaKeywords();
        if (keywords == null) {
            return null;
        }
        if (Objects.equals(keywords, WidgetViewConstants.STRING_NA)) {
            return -2;
        }
        if (IFactorParser.NOT_FOUND.equals(keywords)) {
            return 0;
        }
        return keywords.length();
    }

    @Override
    public Integer getH1Count() {
        // Count columns use -2 as the N/A value so they stay numeric; a not-yet-checked page still
        // gives null.
        return valueOrNa(PageInfo::getH1Count, -2);
    }

    @Override
    public Integer getH2H6Count() {
        return valueOrNa(PageInfo::getH2H6Count, -2);
    }

    @Override
    public Integer getWordCount() {
        return valueOrNa(PageInfo::getBodyWordsCount, -2);
    }

    @Override
    public String getOgTitle() {
        String value = valueOrNa(PageInfo::getOgTitle, WidgetViewConstants.STRING_NA);
        return IFactorParser.NOT_FOUND.equals(value) ? null: value;
    }

    @Override
    public String getOgDescription() {
        String value = valueOrNa(PageInfo::getOgDescription, WidgetViewConstants.STRING_NA);
        return IFactorParser.NOT_FOUND.equals(value) ? null: value;
    }

    @Override
    public UnicodeURL getOgImage() {
        // The raw og:image value is converted through UnicodeURLUtil.getURLOrNull, and URL_NA
        // stands in for N/A pages.
        return mappedValueOrNa(PageInfo::getOgImage, UnicodeURLUtil::getURLOrNull, URL_NA);
    }

    @Override
    public StructuredDataMarkup getStructuredDataMarkup() {
        // StructuredDataMarkup.N_A is this column's N/A value in place of a number or string
        // marker.
        return valueOrNa(PageInfo::getStructuredDataMarkup, StructuredDataMarkup.N_A);
    }

    @Override
    public Integer getImagesCount() {
        return valueOrNa(PageInfo::getImagesCount, -2);
    }

    @Override
    public Integer getImagesWithEmptyAltTextCount() {
        return valueOrNa(PageInfo::getImagesWithEmptyAltTextCount, -2);
    }

    @Override
    public Integer getBrokenImagesCount() {
        return valueOrNa(PageInfo::getBrokenImagesCount, -2);
    }

    @Override
    public Integer getLinksToPage() {
        return valueOrDefault(PageInfo::getLinksToPage, false, -2);
    }

    @Override
    public Integer getLinksFromPage() {
        return valueOrNa(PageInfo::getLinksFromPage, -2);
    }

    @Override
    public Integer getInternalLinksFromPage() {
        return valueOrNa(PageInfo::getInternalLinksFromPage, -2);
    }

    @Override
    public Integer getExternalLinksFromPage() {
        return valueOrNa(PageInfo::getExternalLinksFromPage, -2);
    }

    @Override
    public Integer getNofollowLinks() {
        return valueOrNa(PageInfo::getNofollowLinks, -2);
    }

    @Override
    public Integer getNofollowInternalLinks() {
        return valueOrNa(PageInfo::getNofollowInternalLinks, -2);
    }

    @Override
    public Integer getNofollowExternalLinks() {
        return valueOrNa(PageInfo::getNofollowExternalLinks, -2);
    }

    @Override
    public Integer getBrokenLinksPage() {
        return valueOrNa(PageInfo::getBrokenLinksPage, -2);
    }

    @Override
    public String getContentType() {
        // Read from the page rather than PageInfo, so no not-yet-checked test applies; the
        // parser's not-available string is swapped for STRING_NA.
        String contentType = page.getContentType();
        if (contentType == null) {
            return null;
        }
        return IFactorParser.NOT_AVAILABLE_DATA_STR.equals(contentType) ? WidgetViewConstants.STRING_NA : contentType;
    }

    @Override
    public String getCharsetType() {
        String charset = valueOrNa(PageInfo::getCharset, WidgetViewConstants.STRING_NA);
        return IFactorParser.NOT_FOUND.equals(charset) ? null : charset;
    }

    @Override
    public BooleanResult isConflictingCharacterEncoding() {
        return valueOrNa(PageInfo::isConflictingCharacterEncoding, null);
    }

    @Override
    public BooleanResult isUsesFrames() {
        // A null or -2 frame count gives BooleanResult.NA, otherwise true when above zero, so 3
        // frames gives true and 0 gives false.
        Integer frames = valueOrNa(PageInfo::getFrames, -2);
        return frames == null ? BooleanResult.NA :
                Objects.equals(-2, frames) ? BooleanResult.NA : BooleanResult.of(frames.intValue() > 0);
    }

    @Override
    public ValidatorW3OrgResult getW3cHtmlResult() {
        return page.getHtmlValidationResult();
    }

    @Override
    public ValidatorCSSW3OrgResult getW3cCssResult() {
        return page.getCssValidationResult();
    }

    @Override
    public Integer getViewsGA() {
        // Session counts arrive as Long and are narrowed with intValue, so a count past
        // Integer.MAX_VALUE would wrap.
        Long sessions = getFromPopularity(SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE);
        return sessions != null ? Integer.valueOf(sessions.intValue()) : null;
    }

    @Override
    public Double getBounceRateGA() {
        return getFromPopularity(SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE);
    }

    @Override
    public Integer getInLinkRank() {
        // The return type follows the factor's type parameter, so these popularity calls need no
        // cast of their own.
        return getFromPopularity(SearchEngineFactorsList.BLEX_PAGE_RANK);
    }

    @Override
    public Double getAuthority() {
        return getFromPopularity(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
    }

    @Override
    public Double getLinkValue() {
        return page.getPageInfoLinkValue();
    }

    @Override
    public Long getBacklinks() {
        return page.getBacklinks();
    }

    @Override
    public Long getLinkingDomains() {
        return page.getLinkingDomains();
    }

    @Override
    public Long getOrganicTraffic() {
        return page.getOrganicTraffic();
    }

    @Override
    public Long getRankedKeywordsCount() {
        return page.getRankedKeywordsCount();
    }

    @Override
    public Date getCacheDateInGoogle() {
        // The cache date arrives as a Date; its milliseconds are checked for 0, -1 and -2, all
        // shown as DATE_NA, and any other value is rebuilt as a new Date.
        Date cacheDateValue = getFromPopularity(SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE);
        Long cacheDate = cacheDateValue != null ? Long.valueOf(cacheDateValue.getTime()) : null;
        if (cacheDate == null) {
            return null;
        }
        else if (cacheDate == 0 || Objects.equals(-1L, cacheDate) || Objects.equals(-2L, cacheDate)) {
            return DATE_NA;
        }
        else if (cacheDate != -2L) {
            return new Date(cacheDate);
        }
        return DATE_NA;
    }

    @Override
    public Date getCacheDateInBing() {
        // Same handling as the Google cache date, applied to the Bing factor.
        Date cacheDateValue = getFromPopularity(SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE);
        Long cacheDate = cacheDateValue != null ? Long.valueOf(cacheDateValue.getTime()) : null;
        if (cacheDate == null) {
            return null;
        }
        else if (cacheDate == 0 || Objects.equals(-1L, cacheDate) || Objects.equals(-2L, cacheDate)) {
            return DATE_NA;
        }
        else if (cacheDate != -2L) {
            return new Date(cacheDate);
        }
        return DATE_NA;
    }

    @Override
    public Date getCacheDateInYahoo() {
        Date cacheDateValue = getFromPopularity(SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE);
        Long cacheDate = cacheDateValue != null ? Long.valueOf(cacheDateValue.getTime()) : null;
        if (cacheDate == null) {
            return null;
        }
        else if (cacheDate == 0 || Objects.equals(-1L, cacheDate) || Objects.equals(-2L, cacheDate)) {
            return DATE_NA;
        }
        else if (cacheDate != -2L) {
            return new Date(cacheDate);
        }
        return DATE_NA;
    }

    @Override
    public Date getCacheDateInYandex() {
        // Same handling again for the Yandex factor.
        Date cacheDateValue = getFromPopularity(SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE);
        Long cacheDate = cacheDateValue != null ? Long.valueOf(cacheDateValue.getTime()) : null;
        if (cacheDate == null) {
            return null;
        }
        else if (cacheDate == 0 || Objects.equals(-1L, cacheDate) || Objects.equals(-2L, cacheDate)) {
            return DATE_NA;
        }
        else if (cacheDate != -2L) {
            return new Date(cacheDate);
        }
        return DATE_NA;
    }

    @Override
    public Long getTwitter() {
        // Twitter, Google+ and LinkedIn columns always return null here.
        return null;
    }

    @Override
    public Integer getGooglePl() {
        return null;
    }

    @Override
    public Long getFacebook() {
        Long facebook = getFromPopularity(SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE);
        // -1 from the Facebook factor is reported as null, meaning no value.
        return Objects.equals(-1L, facebook) ? null : facebook;
    }

    @Override
    public Integer getLinkedLn() {
        return null;
    }

    @Override
    public Integer getPinterest() {
        Long pins = getFromPopularity(SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE);
        // Pins are narrowed to int before the -1 check, so a stored -1L also ends as null.
        Integer pinterest = pins != null ? Integer.valueOf(pins.intValue()) : null;
        return Objects.equals(-1, pinterest) ? null : pinterest;
    }

    @Override
    public String getHreflang() {
        // Combines hreflangs found on the page with those the sitemap lists for the same URL,
        // handing STRING_NA to HreflangUtil as its N/A text; the cast requires the hreflang factor
        // to hold a Hreflangs value.
        return HreflangUtil.getHreflang(
                (Hreflangs) getFromPopularity(SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
                sitemap.getHreflangs(page.getUrl()),
                getUrl(),
                WidgetViewConstants.STRING_NA
        );
    }

    @Override
    public String getHreflangValues() {
        // Uses the same two sources as getHreflang, read afresh on each call.
        return HreflangUtil.getHreflangValues(
                (Hreflangs) getFromPopularity(SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
                sitemap.getHreflangs(page.getUrl())
        );
    }

    @Override
    public Long getHreflangTags() {
        return HreflangUtil.getHreflangTags(
                (Hreflangs) getFromPopularity(SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
                sitemap.getHreflangs(page.getUrl())
        );
    }

    private <T> T valueOrNa(Function<PageInfo, T> getter, T def) {
        // Always checks isNa, so def comes back for pages that could not be audited.
        return valueOrDefault(getter, true, def);
    }

    // Returns null for not-yet-checked pages and def for N/A pages when checkNonAudited is set
    private <T> T valueOrDefault(Function<PageInfo, T> getter, boolean checkNonAudited, T def) {
        PageInfo info = page.getPageInfo();
        // Runs before the isNa check, so a not-yet-checked page yields null even when a default is
        // supplied.
        if (PageInfo.isNyc(info)) {
            return null;
        }
        if (checkNonAudited && info.isNa()) {
            return def;
        }
        return getter.apply(info);
    }

    private <M, T> T mappedValueOrNa(Function<PageInfo, M> getter, Function<M, T> mapper, T def) {
        return mappedValueOrDefault(getter, mapper, true, def);
    }

    /**
     * Same checks as valueOrDefault, then the mapper converts the raw getter value; the mapper
     * receives whatever the getter returns, including null.
     */
    private <M, T> T mappedValueOrDefault(Function<PageInfo, M> getter, Function<M, T> mapper, boolean checkNonAudited, T def) {
        PageInfo info = page.getPageInfo();
        if (PageInfo.isNyc(info)) {
            return null;
        }
        if (checkNonAudited && info.isNa()) {
            return def;
        }
        return mapper.apply(getter.apply(info));
    }

    public <T extends Comparable> T getFromPopularity(SearchEngineFactorType<T> factor) {
        // Looks up the factor in the page's popularity map; a missing factor gives null. The cast
        // to T is unchecked, so a stored value of another type fails only where the caller assigns
        // it.
        ISearchEngineFactor popularity = page.getPopularityMap().getFactor(factor);
        return popularity != null ? (T) popularity.getFactorValue() : null;
    }
}
