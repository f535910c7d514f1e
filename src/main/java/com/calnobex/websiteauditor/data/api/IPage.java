/*
 * Extends a crawled resource with the page's read content and parsed data, its tags and notes, its
 * validation, speed and mobile results, and the audit's target keywords, competitors and rate.
 * Setters exist only for page containers, tags, the invalid-audit flag, organic traffic, ranked
 * keyword count and linking domains; every other value is read-only through this interface.
 */
package com.calnobex.websiteauditor.data.api;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.keywordsmap.RankingKeywordListBean;

import java.util.List;

/**
 * A page of a project's site: a resource whose content the crawl read, with the references it holds,
 * its tags and notes, and what the page audit found.
 */
public interface IPage extends IResource, IAuditPage {

    List<PageContainer> getPageContainers();

    void setPageContainers(List<PageContainer> pageContainers);

    PageInfo getPageInfo();

    PageData getPageData();

    List<String> getTags();

    void setTags(List<String> tags);

    String getNotes();

    Integer getClickDepth();

    Integer getInLinkRank();

    Double getPageInfoLinkValue();

    ValidatorW3OrgResult getHtmlValidationResult();

    ValidatorCSSW3OrgResult getCssValidationResult();

    MobileFriendlyResult getMobileFriendlyResult();

    GooglePageSpeed getPageSpeedDesktop();

    GooglePageSpeed getPageSpeedMobile();

    BinaryFile getThumbnail();

    BinaryFile getThumbnailMobile();

    String getContent();

    String getEditorPageContent();

    SearchEngineType getAnalyzeSearchEngine();

    List<String> getTargetKeywordsList();

    /**
     * The wildcard lets implementations return a list of any ICompetitor subtype; callers can read
     * from it, but the compiler blocks adding elements.
     */
    List<? extends ICompetitor> getCompetitors();

    double getOptimizationRate();

    boolean getInvalidAudit();

    void setInvalidAudit(Boolean invalidAudit);

    /**
     * Traffic, keyword count, linking domain and backlink figures are boxed Longs, so a getter may
     * return null and callers must check before unboxing.
     */
    Long getOrganicTraffic();

    void setOrganicTraffic(Long organicTraffic);

    Long getRankedKeywordsCount();

    void setRankedKeywordsCount(Long rankedKeywordsCount);

    Long getLinkingDomains();

    void setLinkingDomains(Long linkingDomains);

    Long getBacklinks();

    RankingKeywordListBean getRankedKeywords();
}
