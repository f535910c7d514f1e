/*
 * Declares the page analysis operations over pages identified by UnicodeURL: tracking which pages
 * are analyzed, storing each page's analysis result, competitors, recommended keywords, questions,
 * organic search and backlink figures, and mapping keywords to pages and groups. It also holds
 * settings for country, device type and search engine, both per page and as a default. It hands
 * out the keyword map, keyword analysis and content audit services. Only addKeywords(List) has a
 * body, and every other method is left to implementations.
 */
package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.keywordmap.data.OrganicSearchPageData;
import com.calnobex.websiteauditor.util.pageanalysis.CompetitorAnalyzeResult;
import com.calnobex.websiteauditor.util.pageanalysis.PageAnalyzeResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface PageAnalysisService {

    List<? extends IPage> getAnalyzedPages();

    void addAnalyzedPages(Collection<UnicodeURL> pages);

    boolean isPageAnalyzed(UnicodeURL pageUrl);

    void removePage(UnicodeURL pageUrl);

    void clear();

    void updatePage(UnicodeURL pageUrl, PageAnalyzeResult pageAnalyzeResult);

    void setRecommendedKeywords(UnicodeURL pageUrl, List<String> keywords);

    /** Replaces the page's competitors with those found (the page itself left out), for the page's update that follows to show. */
    void updateCompetitors(UnicodeURL pageUrl, List<CompetitorAnalyzeResult> competitors);

    void setPeopleAlsoAskQuestionsWithBackup(UnicodeURL pageUrl, List<String> peopleAlsoAskQuestions);

    KeywordsMapService getKeywordsMapService();

    /**
     * Keyword analysis and content audit services are requested per page URL, unlike the keyword
     * map service, which takes no page.
     */
    AnalyzeKeywordsService getAnalyzeKeywordsService(UnicodeURL pageUrl);

    ContentAuditService getContentAuditService(UnicodeURL pageUrl);

    /**
     * Callers get an Optional back and so must handle the empty case.
     */
    Optional<IPage> findWebsiteAuditorPage(UnicodeURL pageUrl);

    Set<String> addKeywordsToPage(UnicodeURL pageUrl, Collection<String> keywords);

    void unmapKeywordsFromPage(UnicodeURL pageUrl, Collection<String> keywords);

    void removeKeywords(Set<String> keywords);

    Set<String> updatePageKeywords(UnicodeURL pageUrl, Collection<String> keywords);

    void clearKeywordMetrics();

    String getCountry();

    void updateCountry(String country);

    DeviceType getDeviceType();

    void updateDeviceType(DeviceType deviceType);

    /**
     * Passes a null group to the two-argument overload, so any implementation of that overload
     * must accept a null group; the returned set is whatever that overload returns.
     */
    default Set<String> addKeywords(List<String> keywords) {
        return addKeywords(keywords, null);
    }

    Set<String> addKeywords(List<String> keywords, String group);

    Set<String> addKeywordsByGroup(Map<String, List<String>> keywordsByGroup);

    void setGroup(Collection<String> keywords, String group);

    void unmapKeywordsFromAllPages(Set<String> notUsedKeywords);

    void unmapKeywordsFromPages(Collection<UnicodeURL> urls);

    void updateKeywordSearches(List<Pair<String, Long>> keywordSearchVolumes);

    void updateOrganicSearchPageData(UnicodeURL pageUrl, OrganicSearchPageData organicSearchPageData);

    void updatePageBacklinkData(UnicodeURL pageUrl, Integer pageAuthority, Long linkingDomains);

    void updatePageBacklinkCountData(UnicodeURL pageUrl, Long externalLinks, Long referringDomains);

    void updateSearchEngine(UnicodeURL url, SearchEngineType searchEngineType);

    void updatePageAnalysisDefaultSearchEngine(SearchEngineType searchEngineType);

    /**
     * The per-page search engine is set by updateSearchEngine, while the default is read and
     * written through the two DefaultSearchEngine methods.
     */
    SearchEngineType getPageAnalysisSearchEngine(UnicodeURL url);

    SearchEngineType getPageAnalysisDefaultSearchEngine();

    Set<SearchEngineType> getCustomSearchEngines();

    void startedDialogShowed();

    void clearCustomVariables(UnicodeURL url);

    void setOptimizationRate(UnicodeURL url, double optimizationRate);

    void refreshPeopleAlsoAsk(UnicodeURL url);
}
