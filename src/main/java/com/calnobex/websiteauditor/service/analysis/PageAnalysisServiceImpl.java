/*
 * Keeps a project's page-audit data and its keyword map in step. Pages are looked up in the
 * resources service first and then among the pages open in tabs. The keyword list, groups, search
 * volumes, country, device type and default search engine are held in the project's Page Audit
 * storage. Methods that change something change the page or the storage in place and then give the
 * publisher a function from an event id to the event. Keyword matching is case-insensitive almost
 * everywhere. Changes to target keywords or search engines only mark a page's audit as invalid,
 * and the inner keyword-map service builds its views, counts and export rows from the same storage
 * and pages.
 */
package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedData;
import com.calnobex.websiteauditor.data.analyzed.Competitor;
import com.calnobex.websiteauditor.data.analyzed.CompetitorList;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.keywordsmap.PageAuditStorageBean;
import com.calnobex.websiteauditor.data.keywordsmap.RankingKeywordBean;
import com.calnobex.websiteauditor.data.keywordsmap.RankingKeywordListBean;
import com.calnobex.websiteauditor.modules.keywordmap.data.FullExportRow;
import com.calnobex.websiteauditor.modules.keywordmap.data.OrganicSearchPageData;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.data.PagesRelevantView;
import com.calnobex.websiteauditor.modules.keywordmap.data.RankingKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.relevant.RelevantScoreCalculator;
import com.calnobex.websiteauditor.modules.keywordmap.relevant.RelevantScoreCalculatorSettings;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListSortingType;
import com.calnobex.websiteauditor.service.analysis.event.RecommendedKeywordUpdated;
import com.calnobex.websiteauditor.service.event.BacklinkDataPageDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.CustomPageAnalysisSearchEngineChangedEvent;
import com.calnobex.websiteauditor.service.event.DefaultPageAnalysisSearchEngineChangedEvent;
import com.calnobex.websiteauditor.service.event.KeywordSearchesUpdatedEvent;
import com.calnobex.websiteauditor.service.event.KeywordsRemovedEvent;
import com.calnobex.websiteauditor.service.event.NewKeywordEvent;
import com.calnobex.websiteauditor.service.event.OptimizationRateUpdatedEvent;
import com.calnobex.websiteauditor.service.event.OrganicSearchPageDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisAddedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisDeletedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PageImportantKeywordChangedEvent;
import com.calnobex.websiteauditor.service.event.StartedScreenShowedEvent;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.pageanalysis.CompetitorAnalyzeResult;
import com.calnobex.websiteauditor.util.pageanalysis.PageAnalyzeResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Page Audit and the keyword map over the project's pages: a page is analysed while it has target
 * keywords; the keywords of the map, their groups and searches live in the project's Page Audit
 * storage. Each change is published as an event of the project.
 */
public class PageAnalysisServiceImpl implements PageAnalysisService {

    /**
     * Supplies the Page Audit storage and the list of pages open in tabs, which is the fallback
     * for URL lookups.
     */
    private final WebsiteAuditorProject project;
    private final ResourcesService resourcesService;
    private final ProjectEventPublisher eventPublisher;
    /**
     * Created once per service. Because it is an inner class, it reads this service's storage and
     * pages, and its view settings live only on this instance.
     */
    private final KeywordsMapService keywordsMapService = new KeywordsMapServiceImpl();

    public PageAnalysisServiceImpl(WebsiteAuditorProject project, ResourcesService resourcesService, ProjectEventPublisher eventPublisher) {
        this.project = project;
        this.resourcesService = resourcesService;
        this.eventPublisher = eventPublisher;
    }

    /**
     * Reads the storage from the project on every call instead of caching it in a field.
     */
    private PageAuditStorageBean getStorage() {
        return project.getPageAuditStorage();
    }

    /**
     * Casts every page from the resources service to WebsiteAuditorPage, so a page of another type
     * would throw ClassCastException. Pages that are open only in tabs are not part of this
     * stream.
     */
    private Stream<WebsiteAuditorPage> pages() {
        return resourcesService.getPages().stream().map(WebsiteAuditorPage.class::cast);
    }

    /**
     * Tries the resources service first. If it has no page, the first tab page whose URL equals
     * the given one is returned. An empty Optional means neither source knows the URL.
     */
    private Optional<WebsiteAuditorPage> findPage(UnicodeURL pageUrl) {
        IPage page = resourcesService.getPage(pageUrl);
        if (page != null) {
            return Optional.of((WebsiteAuditorPage) page);
        }
        return project.getOpenInTabsWebsiteAuditorPageList().stream()
                .filter(p -> p.getUrl().equals(pageUrl))
                .findFirst();
    }

    /**
     * Throwing form of findPage for callers that need the page. The exception message is the URL's
     * text, or "null" for a null URL.
     */
    private WebsiteAuditorPage getPage(UnicodeURL pageUrl) {
        return findPage(pageUrl).orElseThrow(() -> new IllegalArgumentException(String.valueOf(pageUrl)));
    }

    @Override
    public List<? extends IPage> getAnalyzedPages() {
        // Lists only analysed pages from the resources service, so an analysed page that is open
        // only in a tab is not listed.
        return pages().filter(WebsiteAuditorPage::isAnalysed).collect(Collectors.toList());
    }

    /**
     * Announces the pages, analysed before a rebuild, whose audit data the rebuild kept.
     */
    @Override
    public void addAnalyzedPages(Collection<UnicodeURL> pages) {
        // Unknown or unanalysed URLs are skipped without an event. Each URL that resolves gets its
        // own added event, so a URL given twice is announced twice.
        for (UnicodeURL url : pages) {
            findPage(url).filter(WebsiteAuditorPage::isAnalysed)
                    .ifPresent(page -> eventPublisher.publishProjectEvent(id -> new PageAnalysisAddedEvent(this, id, page)));
        }
    }

    @Override
    public boolean isPageAnalyzed(UnicodeURL pageUrl) {
        // An unknown URL counts as not analysed rather than raising an error.
        return findPage(pageUrl).map(WebsiteAuditorPage::isAnalysed).orElse(false);
    }

    @Override
    public void removePage(UnicodeURL pageUrl) {
        // An unknown URL does nothing and publishes nothing. The deleted event carries no page, so
        // listeners cannot tell from it which page was removed.
        findPage(pageUrl).ifPresent(page -> {
            page.clearAnalyzedData();
            eventPublisher.publishProjectEvent(id -> new PageAnalysisDeletedEvent(this, id));
        });
    }

    @Override
    public void clear() {
        // Clears only analysed pages from the resources service. The deleted event is published
        // even when there was nothing to clear.
        pages().filter(WebsiteAuditorPage::isAnalysed).forEach(WebsiteAuditorPage::clearAnalyzedData);
        eventPublisher.publishProjectEvent(id -> new PageAnalysisDeletedEvent(this, id));
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void updatePage(UnicodeURL pageUrl, PageAnalyzeResult result) {
        // Throws IllegalArgumentException for an unknown URL before any field has been changed.
        WebsiteAuditorPage page = getPage(pageUrl);
        AnalyzedData analyzedData = page.getAnalyzedData();
        if (analyzedData.getEditorPageContent() == null) {
            // the Content Editor's draft starts as the page as found, until it is edited or reset
            analyzedData.setEditorPageContent(result.getContent());
        }
        // Content and status code are always overwritten. The fields below are written only when
        // the result supplies them, so a partial result keeps earlier values.
        page.setContent(result.getContent());
        page.setHttpStatusCode(result.getHttpResponseCode());
        if (result.getPageData() != null) {
            page.setPageData(result.getPageData());
        }
        // A negative rate means "not supplied". For example, a rate of -1 leaves the page's
        // previous optimization rate in place, while 0 is stored.
        if (result.getOptimizationRate() >= 0) {
            page.setOptimizationRate(result.getOptimizationRate());
        }
        if (result.getPageThumbnail() != null) {
            page.setThumbnail(result.getPageThumbnail());
        }
        if (result.getMobileThumbnail() != null) {
            page.setThumbnailMobile(result.getMobileThumbnail());
        }
        if (result.getBrowserViewThumbnail() != null) {
            analyzedData.setBrowserViewThumbnail(result.getBrowserViewThumbnail());
        }
        if (result.getDocumentViewThumbnail() != null) {
            analyzedData.setDocumentViewThumbnail(result.getDocumentViewThumbnail());
        }
        // The list is raw. Each element is cast to RankingFactorResult and applied to the page's
        // popularity map, so an element of another type throws part-way, after the fields above
        // have already been written.
        if (result.getRankingFactorResults() != null) {
            for (Object factorResult : result.getRankingFactorResults()) {
                ((RankingFactorResult) factorResult).apply(page.getPopularityMap());
            }
        }
        // Marks the audit valid again, which clears the flag set by keyword and search-engine
        // changes. The update event is published only after every field has been written.
        analyzedData.setInvalidAudit(false);
        publishUpdated(page);
    }

    @Override
    public void setRecommendedKeywords(UnicodeURL pageUrl, List<String> keywords) {
        WebsiteAuditorPage page = getPage(pageUrl);
        // Fills the page's existing list in place, so code that already holds that list sees the
        // new keywords.
        List<String> recommended = page.getAnalyzedData().getRecommendedKeywords();
        recommended.clear();
        recommended.addAll(keywords);
        eventPublisher.publishProjectEvent(id -> new RecommendedKeywordUpdated(this, id));
    }

    @Override
    public void updateCompetitors(UnicodeURL pageUrl, List<CompetitorAnalyzeResult> competitors) {
        WebsiteAuditorPage page = getPage(pageUrl);
        // Rebuilds the competitor list in place. A result with the page's own URL is dropped, so
        // the page never lists itself as a competitor. Each Competitor is given the list it is
        // added to.
        CompetitorList list = page.getAnalyzedData().getAllCompetitors();
        list.clear();
        for (CompetitorAnalyzeResult competitor : competitors) {
            if (!competitor.getUrl().equals(pageUrl)) {
                list.add(new Competitor(list, competitor.getUrl(), competitor.getContent(), competitor.getKeywords(), competitor.getPageData(),
                        competitor.getOptimizationRate(), competitor.getRankingKeywords(), competitor.getTraffic(), competitor.getInLinkRank(),
                        competitor.getDomainInLinkRank(), competitor.getSitesLinkingToPage(), competitor.getSitesLinkingToDomain(),
                        competitor.isInclude()));
            }
        }
    }

    @Override
    public void setPeopleAlsoAskQuestionsWithBackup(UnicodeURL pageUrl, List<String> peopleAlsoAskQuestions) {
        // Writes the same questions to both the shown list and the backup, so refreshPeopleAlsoAsk
        // can later restore the shown list from the backup.
        AnalyzedData analyzedData = getPage(pageUrl).getAnalyzedData();
        replace(analyzedData.getPeopleAlsoAskQuestions(), peopleAlsoAskQuestions);
        replace(analyzedData.getPeopleAlsoAskQuestionsBackup(), peopleAlsoAskQuestions);
    }

    @Override
    public void refreshPeopleAlsoAsk(UnicodeURL url) {
        AnalyzedData analyzedData = getPage(url).getAnalyzedData();
        // Copies the backup first, because replace clears the target list before it adds the
        // values.
        replace(analyzedData.getPeopleAlsoAskQuestions(), new ArrayList<>(analyzedData.getPeopleAlsoAskQuestionsBackup()));
    }

    /**
     * Replaces a list's contents while keeping the same list object. The values must not be that
     * same list, because it is cleared before they are added.
     */
    private static void replace(List<String> list, List<String> values) {
        list.clear();
        list.addAll(values);
    }

    @Override
    public KeywordsMapService getKeywordsMapService() {
        return keywordsMapService;
    }

    @Override
    public AnalyzeKeywordsService getAnalyzeKeywordsService(UnicodeURL pageUrl) {
        // Looks the page up once, so an unknown URL throws here. The returned service then keeps
        // working on that page object.
        WebsiteAuditorPage page = getPage(pageUrl);
        return new AnalyzeKeywordsService() {
            @Override
            public List<String> getTargetKeyword() {
                return page.getTargetKeywordsList();
            }

            @Override
            public List<ICompetitor> getAllCompetitors() {
                // Returns a copy, so a caller that changes it does not change the page's
                // competitor list.
                return new ArrayList<>(page.getAnalyzedData().getAllCompetitors());
            }

            @Override
            public void setSelectedCompetitors(List<Long> competitorIds) {
                // Sets the include flag of every competitor: true when its id is in the list,
                // false otherwise. For example, an empty list deselects all competitors.
                page.getAnalyzedData().getAllCompetitors()
                        .forEach(competitor -> competitor.setInclude(competitorIds.contains(competitor.getId())));
                publishUpdated(page);
            }
        };
    }

    @Override
    public ContentAuditService getContentAuditService(UnicodeURL pageUrl) {
        // Builds a new content-audit service on each call, bound to the page found now.
        return new ContentAuditServiceImpl(getPage(pageUrl), eventPublisher);
    }

    @Override
    public Optional<IPage> findWebsiteAuditorPage(UnicodeURL pageUrl) {
        // Finds the page in the same two sources as findPage, without throwing.
        return findPage(pageUrl).map(IPage.class::cast);
    }

    @Override
    public Set<String> addKeywordsToPage(UnicodeURL pageUrl, Collection<String> keywords) {
        // Adds the keywords to the map first. That may publish a NewKeywordEvent, and it returns
        // only the keywords that were new to the map, not those new to the page. For example, with
        // targets ["Shoes"] and input ["shoes", "Boots"], only "Boots" is appended and the audit
        // is marked invalid. An input of "a" followed by "A" appends only "a".
        WebsiteAuditorPage page = getPage(pageUrl);
        Set<String> newKeywords = addToMap(keywords, null);
        List<String> targets = page.getAnalyzedData().getTargetKeywords();
        for (String keyword : keywords) {
            if (targets.stream().noneMatch(keyword::equalsIgnoreCase)) {
                targets.add(keyword);
                // the page's data for its target keywords is worked out again by the next audit update
                page.setInvalidAudit(true);
            }
        }
        // Publishes the keyword-changed event even when no target was added.
        publishKeywordChanged(page);
        return newKeywords;
    }

    @Override
    public void unmapKeywordsFromPage(UnicodeURL pageUrl, Collection<String> keywords) {
        WebsiteAuditorPage page = getPage(pageUrl);
        // Publishes only when at least one target keyword was actually removed.
        if (removeTargets(page, keywords)) {
            publishKeywordChanged(page);
        }
    }

    @Override
    public Set<String> updatePageKeywords(UnicodeURL pageUrl, Collection<String> keywords) {
        WebsiteAuditorPage page = getPage(pageUrl);
        // Unlike addKeywordsToPage, this replaces the whole target list. The LinkedHashSet drops
        // exact duplicates and keeps first-seen order, but it keeps case variants: ["Shoes",
        // "shoes", "Shoes"] becomes ["Shoes", "shoes"]. The audit is invalidated and the event is
        // published even when nothing changed.
        Set<String> newKeywords = addToMap(keywords, null);
        replace(page.getAnalyzedData().getTargetKeywords(), new ArrayList<>(new LinkedHashSet<>(keywords)));
        page.setInvalidAudit(true);
        publishKeywordChanged(page);
        return newKeywords;
    }

    @Override
    public void removeKeywords(Set<String> keywords) {
        // Removes the keywords ignoring case from the keyword list, the group keys and the
        // search-volume keys. For example, removing {"SHOES"} also drops "shoes". It then removes
        // them from every page's targets before publishing a single removal event.
        PageAuditStorageBean storage = getStorage();
        storage.getKeywordList().removeIf(k -> containsIgnoreCase(keywords, k));
        storage.getKeywordGroups().keySet().removeIf(k -> containsIgnoreCase(keywords, k));
        storage.getKeywordSearches().keySet().removeIf(k -> containsIgnoreCase(keywords, k));
        unmapKeywordsFromAllPages(keywords);
        eventPublisher.publishProjectEvent(id -> new KeywordsRemovedEvent(this, id));
    }

    @Override
    public void unmapKeywordsFromAllPages(Set<String> keywords) {
        // The removal happens inside the filter. Collecting to a list first forces every page to
        // be processed before any keyword-changed event goes out, and each page that lost a
        // keyword gets exactly one event.
        pages().filter(page -> removeTargets(page, keywords)).collect(Collectors.toList())
                .forEach(this::publishKeywordChanged);
    }

    @Override
    public void unmapKeywordsFromPages(Collection<UnicodeURL> urls) {
        // Clears all target keywords of each page that is found and publishes for it, even if its
        // targets were already empty. Unknown URLs are skipped.
        for (UnicodeURL url : urls) {
            findPage(url).ifPresent(page -> {
                page.getAnalyzedData().getTargetKeywords().clear();
                publishKeywordChanged(page);
            });
        }
    }

    /**
     * Returns true only when at least one target matched one of the keywords, ignoring case.
     */
    private static boolean removeTargets(WebsiteAuditorPage page, Collection<String> keywords) {
        return page.getAnalyzedData().getTargetKeywords().removeIf(k -> containsIgnoreCase(keywords, k));
    }

    /**
     * A linear scan of the collection, comparing without regard to case.
     */
    private static boolean containsIgnoreCase(Collection<String> keywords, String keyword) {
        return keywords.stream().anyMatch(keyword::equalsIgnoreCase);
    }

    @Override
    public void clearKeywordMetrics() {
        // Drops every stored search volume and the indexed search-engine data held by the
        // resources service, then announces the search volumes as updated.
        getStorage().getKeywordSearches().clear();
        resourcesService.clearIndexedSearchEngineData();
        eventPublisher.publishProjectEvent(id -> new KeywordSearchesUpdatedEvent(this, id));
    }

    @Override
    public String getCountry() {
        return getStorage().getCountry();
    }

    @Override
    public void updateCountry(String country) {
        // Objects.equals also handles a null country. Setting the current value again keeps the
        // metrics, while a real change wipes them through clearKeywordMetrics.
        if (!Objects.equals(country, getStorage().getCountry())) {
            getStorage().setCountry(country);
            clearKeywordMetrics();
        }
    }

    @Override
    public DeviceType getDeviceType() {
        return getStorage().getDeviceType();
    }

    @Override
    public void updateDeviceType(DeviceType deviceType) {
        // The device types are compared by identity. Only a different device type clears the
        // stored metrics.
        if (deviceType != getStorage().getDeviceType()) {
            getStorage().setDeviceType(deviceType);
            clearKeywordMetrics();
        }
    }

    @Override
    public Set<String> addKeywords(List<String> keywords, String group) {
        // Returns only the keywords that were not already in the map, ignoring case.
        return addToMap(keywords, group);
    }

    @Override
    public Set<String> addKeywordsByGroup(Map<String, List<String>> keywordsByGroup) {
        Set<String> added = new LinkedHashSet<>();
        // Adds each group's keywords under that group. A keyword listed in several groups ends up
        // in the group that is visited last in the map's iteration order. The result is the union
        // of the keywords new to the map.
        keywordsByGroup.forEach((group, keywords) -> added.addAll(addToMap(keywords, group)));
        return added;
    }

    /**
     * Adds the keywords the map lacks, in the group where one is given.
     *
     * @return the keywords that were new to the map
     */
    private Set<String> addToMap(Collection<String> keywords, String group) {
        PageAuditStorageBean storage = getStorage();
        Set<String> added = new LinkedHashSet<>();
        for (String keyword : keywords) {
            // A keyword already present in any case is not added again. For example, with "Shoes"
            // in the map, "shoes" is skipped and "Boots" is added.
            if (!storage.getKeywordList().containsIgnoreCase(keyword)) {
                storage.getKeywordList().add(keyword);
                added.add(keyword);
            }
        }
        // Every given keyword gets the group, including ones that were already in the map, and any
        // earlier group is overwritten. For example, adding "shoes" to "Footwear" when the map
        // holds "Shoes" sets groups["Shoes"] = "Footwear".
        if (group != null) {
            // under the keyword as the map holds it, whatever its case here
            keywords.forEach(keyword -> storage.getKeywordGroups().put(storage.getKeywordList().stream()
                    .filter(keyword::equalsIgnoreCase).findFirst().orElse(keyword), group));
        }
        // The new-keyword event is published only when the map actually grew.
        if (!added.isEmpty()) {
            eventPublisher.publishProjectEvent(id -> new NewKeywordEvent(this, id));
        }
        return added;
    }

    @Override
    public void setGroup(Collection<String> keywords, String group) {
        // Keys are used exactly as given, with no case-insensitive lookup against the keyword
        // list. A null group removes the assignment, and the event is published in every case.
        Map<String, String> groups = getStorage().getKeywordGroups();
        for (String keyword : keywords) {
            if (group == null) {
                groups.remove(keyword);
            } else {
                groups.put(keyword, group);
            }
        }
        eventPublisher.publishProjectEvent(id -> new NewKeywordEvent(this, id));
    }

    @Override
    public void updateKeywordSearches(List<Pair<String, Long>> keywordSearchVolumes) {
        // Pairs with a null keyword or a null volume are skipped, and existing volumes are
        // overwritten. The event is published even if nothing was stored.
        Map<String, Long> searches = getStorage().getKeywordSearches();
        for (Pair<String, Long> volume : keywordSearchVolumes) {
            if (volume.getA() != null && volume.getB() != null) {
                searches.put(volume.getA(), volume.getB());
            }
        }
        eventPublisher.publishProjectEvent(id -> new KeywordSearchesUpdatedEvent(this, id));
    }

    @Override
    public void updateOrganicSearchPageData(UnicodeURL pageUrl, OrganicSearchPageData data) {
        // An unknown URL is ignored without an event. The ranked-keyword list is rebuilt in place,
        // and each bean is given the list it belongs to.
        findPage(pageUrl).ifPresent(page -> {
            page.setOrganicTraffic(data.getOrganicTraffic());
            page.setRankedKeywordsCount(data.getRankingKeywordsCount());
            RankingKeywordListBean rankedKeywords = page.getRankedKeywords();
            rankedKeywords.clear();
            for (RankingKeyword keyword : data.getRankingKeywords()) {
                rankedKeywords.add(new RankingKeywordBean(rankedKeywords, keyword.getKeyword(), keyword.getRank(), keyword.getOrganicTraffic()));
            }
            eventPublisher.publishProjectEvent(id -> new OrganicSearchPageDataUpdatedEvent(this, id));
        });
    }

    @Override
    public void updatePageBacklinkData(UnicodeURL pageUrl, Integer pageAuthority, Long linkingDomains) {
        findPage(pageUrl).ifPresent(page -> {
            // The page authority is stored as the page's in-link rank.
            page.setInLinkRank(pageAuthority);
            page.setLinkingDomains(linkingDomains);
            eventPublisher.publishProjectEvent(id -> new BacklinkDataPageDataUpdatedEvent(this, id));
        });
    }

    @Override
    public void updatePageBacklinkCountData(UnicodeURL pageUrl, Long externalLinks, Long referringDomains) {
        findPage(pageUrl).ifPresent(page -> {
            // This method and updatePageBacklinkData both write linking domains, so whichever runs
            // last decides the stored value.
            page.setBacklinks(externalLinks);
            page.setLinkingDomains(referringDomains);
            eventPublisher.publishProjectEvent(id -> new BacklinkDataPageDataUpdatedEvent(this, id));
        });
    }

    @Override
    public void updateSearchEngine(UnicodeURL url, SearchEngineType searchEngineType) {
        WebsiteAuditorPage page = getPage(url);
        // Choosing the current default passes null, so the page follows the default. For example,
        // with default GOOGLE, choosing GOOGLE stores null and the page's effective engine moves
        // with later default changes.
        SearchEngineType custom = Objects.equals(searchEngineType, getPageAnalysisDefaultSearchEngine()) ? null : searchEngineType;
        // The audit is invalidated and the event published only when the setter reports a change.
        if (page.getAnalyzedData().setCustomSearchEngine(custom)) {
            page.setInvalidAudit(true);
            eventPublisher.publishProjectEvent(id -> new CustomPageAnalysisSearchEngineChangedEvent(this, id, url));
        }
    }

    @Override
    public void updatePageAnalysisDefaultSearchEngine(SearchEngineType searchEngineType) {
        // Nothing happens, and no event goes out, when the default does not change.
        if (!Objects.equals(searchEngineType, getPageAnalysisDefaultSearchEngine())) {
            getStorage().setPageAnalysisDefaultSearchEngine(searchEngineType);
            // Invalidates only analysed pages without an engine of their own, since only their
            // effective engine changed. Pages with a custom engine keep their audit.
            pages().filter(WebsiteAuditorPage::isAnalysed)
                    .filter(page -> page.getAnalyzedData().getAnalyzeSearchEngine() == null)
                    .forEach(page -> page.setInvalidAudit(true));
            eventPublisher.publishProjectEvent(id -> new DefaultPageAnalysisSearchEngineChangedEvent(this, id));
        }
    }

    @Override
    public SearchEngineType getPageAnalysisSearchEngine(UnicodeURL url) {
        // Falls back to the default when the URL is unknown or the page has no engine of its own.
        SearchEngineType custom = findPage(url).map(page -> page.getAnalyzedData().getAnalyzeSearchEngine()).orElse(null);
        return custom != null ? custom : getPageAnalysisDefaultSearchEngine();
    }

    @Override
    public SearchEngineType getPageAnalysisDefaultSearchEngine() {
        // a new project has none stored yet (the project migration sets one for older projects)
        SearchEngineType searchEngine = getStorage().getPageAnalysisDefaultSearchEngine();
        // The fallback is only returned and is not written back, so the storage still holds null.
        return searchEngine != null ? searchEngine : SearchEngineList.GOOGLE;
    }

    @Override
    public Set<SearchEngineType> getCustomSearchEngines() {
        // Collects the distinct custom engines of the analysed pages, in the order the first page
        // using each one is met.
        return pages().filter(WebsiteAuditorPage::isAnalysed)
                .map(page -> page.getAnalyzedData().getAnalyzeSearchEngine())
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public void startedDialogShowed() {
        // Records the flag in storage, so isShowStartedDialog returns false from now on.
        getStorage().setShowedStartedDialog(true);
        eventPublisher.publishProjectEvent(id -> new StartedScreenShowedEvent(this, id));
    }

    /**
     * Drops what the user set for the page's content guidelines, so that they are computed anew.
     */
    @Override
    public void clearCustomVariables(UnicodeURL url) {
        // Only the custom body word count is reset to 0. An unknown URL is ignored, and no event
        // is published.
        findPage(url).ifPresent(page -> page.getAnalyzedData().setCustomBodyWordCount(0));
    }

    @Override
    public void setOptimizationRate(UnicodeURL url, double optimizationRate) {
        // An unknown URL is ignored without an event.
        findPage(url).ifPresent(page -> {
            page.setOptimizationRate(optimizationRate);
            eventPublisher.publishProjectEvent(id -> new OptimizationRateUpdatedEvent(this, id));
        });
    }

    private void publishUpdated(WebsiteAuditorPage page) {
        eventPublisher.publishProjectEvent(id -> new PageAnalysisUpdatedEvent(this, id, page));
    }

    private void publishKeywordChanged(WebsiteAuditorPage page) {
        eventPublisher.publishProjectEvent(id -> new PageImportantKeywordChangedEvent(this, id, page.getUrl()));
    }

    /**
     * The keyword map read from the project's keywords and its pages' target keywords.
     */
    private class KeywordsMapServiceImpl implements KeywordsMapService {
        /**
         * View state of the keyword map. It is held only in memory on this instance and is never
         * written to storage.
         */
        private boolean showKeywordsView = true;
        /**
         * Starts at 0.3 and, like showKeywordsView, is kept only in memory.
         */
        private double keywordsPagesProportionLocation = 0.3;

        @Override
        public List<String> getAllKeywords() {
            // Returns a copy, so callers cannot change the stored keyword list through it.
            return new ArrayList<>(getStorage().getKeywordList());
        }

        @Override
        public List<String> getAllUnMappedKeywords() {
            // Lower-cases the targets of all pages, so a map keyword counts as mapped in any case.
            // For example, the target "Shoes" maps "shoes". The unmapped keywords keep the map's
            // order and case.
            Set<String> mapped = pages().flatMap(page -> page.getTargetKeywordsList().stream())
                    .map(String::toLowerCase)
                    .collect(Collectors.toSet());
            return getStorage().getKeywordList().stream()
                    .filter(keyword -> !mapped.contains(keyword.toLowerCase()))
                    .collect(Collectors.toList());
        }

        @Override
        public Map<UnicodeURL, Boolean> getMappedPages(List<String> keywords) {
            // Maps each page URL to the page's trial flag, in the resources service's order. A
            // page is included when any of its targets matches any given keyword, ignoring case.
            Map<UnicodeURL, Boolean> result = new LinkedHashMap<>();
            pages().filter(page -> page.getTargetKeywordsList().stream().anyMatch(k -> containsIgnoreCase(keywords, k)))
                    .forEach(page -> result.put(page.getUrl(), page.isTrial()));
            return result;
        }

        @Override
        public List<RankingKeyword> getRankingKeywords(UnicodeURL url) {
            // Converts the stored beans to keyword-map rows with a null fourth field. An unknown
            // URL gives an empty list.
            return findPage(url).map(page -> page.getRankedKeywords().stream()
                            .map(bean -> new RankingKeyword(bean.getKeyword(), bean.getPosition(), bean.getTraffic(), null))
                            .collect(Collectors.toList()))
                    .orElse(Collections.emptyList());
        }

        @Override
        public PagesRelevantView getPages(List<String> keywords, PageListFilterType filterType, PageListSortingType sortingType,
                                          String searchText, RelevantScoreCalculatorSettings settings) throws InterruptedException {
            // A null or empty search text keeps every page. Otherwise a page is kept when the URL
            // or title contains the text, ignoring case. Pages are sorted by URL text.
            List<WebsiteAuditorPage> pages = pages()
                    .filter(page -> searchText == null || searchText.isEmpty()
                            || StringUtil.containsIgnoreCase(page.getUrl().toUnicodeString(), searchText)
                            || StringUtil.containsIgnoreCase(page.getTitle(), searchText))
                    .sorted(Comparator.comparing(page -> page.getUrl().toUnicodeString()))
                    .collect(Collectors.toList());
            List<Page> relevant = new ArrayList<>();
            List<Page> other = new ArrayList<>();
            // Without keywords, no page is scored and all pages go to the non-relevant list in URL
            // order.
            if (keywords.isEmpty()) {
                pages.forEach(page -> other.add(toKeywordMapPage(page)));
            } else {
                RelevantScoreCalculator calculator = new RelevantScoreCalculator(keywords, settings);
                Map<WebsiteAuditorPage, Double> scores = new LinkedHashMap<>();
                for (WebsiteAuditorPage page : pages) {
                    // Pages scoring above zero are relevant and sorted by score, highest first. A
                    // stable sort over the LinkedHashMap keeps ties in URL order. For example,
                    // scores a=0.5, b=0.9, c=0 give relevant [b, a] and other [c].
                    double score = calculator.calc(page);
                    if (score > 0) {
                        scores.put(page, score);
                    } else {
                        other.add(toKeywordMapPage(page));
                    }
                }
                scores.entrySet().stream()
                        .sorted(Map.Entry.<WebsiteAuditorPage, Double>comparingByValue().reversed())
                        .forEach(entry -> relevant.add(toKeywordMapPage(entry.getKey())));
            }
            return new PagesRelevantView(relevant, other);
        }

        /**
         * One row a keyword and a page it is mapped to, one a keyword mapped to no page, one a page with no keyword.
         */
        @Override
        public List<FullExportRow> getExportFullData() {
            // Search volumes are looked up by the exact keyword text, so a volume stored under
            // another case is not found.
            List<FullExportRow> rows = new ArrayList<>();
            Map<String, Long> searches = getStorage().getKeywordSearches();
            List<WebsiteAuditorPage> pages = pages().collect(Collectors.toList());
            // For example, "shoes" mapped to two pages gives two rows. "boots" mapped to no page
            // gives one row with only the keyword and its volume. A page with no targets gives a
            // row with only the page.
            for (String keyword : getStorage().getKeywordList()) {
                boolean mapped = false;
                for (WebsiteAuditorPage page : pages) {
                    if (page.getTargetKeywordsList().stream().anyMatch(keyword::equalsIgnoreCase)) {
                        mapped = true;
                        // Uses the first ranked entry that matches the keyword ignoring case.
                        // Position and traffic stay null when the page does not rank for it.
                        RankingKeywordBean ranked = page.getRankedKeywords().stream()
                                .filter(bean -> keyword.equalsIgnoreCase(bean.getKeyword()))
                                .findFirst().orElse(null);
                        rows.add(new FullExportRow(keyword, searches.get(keyword), ranked == null ? null : ranked.getPosition(),
                                ranked == null ? null : ranked.getTraffic(), toKeywordMapPage(page)));
                    }
                }
                if (!mapped) {
                    rows.add(new FullExportRow(keyword, searches.get(keyword), null, null, null));
                }
            }
            // Pages without target keywords are appended after all keyword rows, in the resources
            // service's order.
            pages.stream().filter(page -> page.getTargetKeywordsList().isEmpty())
                    .forEach(page -> rows.add(new FullExportRow(null, null, null, null, toKeywordMapPage(page))));
            return rows;
        }

        private Page toKeywordMapPage(WebsiteAuditorPage websiteAuditorPage) {
            // Takes a snapshot of the page's fields. The mapped-keyword set drops exact duplicate
            // targets and keeps their order.
            Page page = new Page(websiteAuditorPage.getUrl());
            page.setTitle(websiteAuditorPage.getTitle());
            page.setStatusCode(websiteAuditorPage.getHttpStatusCode());
            page.setOptimizationRate(websiteAuditorPage.getOptimizationRate());
            page.setOrganicTraffic(websiteAuditorPage.getOrganicTraffic());
            page.setInLinkRank(websiteAuditorPage.getInLinkRank());
            page.setLinkingDomains(websiteAuditorPage.getLinkingDomains());
            page.setMappedKeywords(new LinkedHashSet<>(websiteAuditorPage.getTargetKeywordsList()));
            page.setRankedKeywords(websiteAuditorPage.getRankedKeywords().stream()
                    .map(RankingKeywordBean::getKeyword)
                    .collect(Collectors.toCollection(LinkedHashSet::new)));
            page.setRankedKeywordsCount(websiteAuditorPage.getRankedKeywordsCount());
            page.setTrial(websiteAuditorPage.isTrial());
            return page;
        }

        @Override
        public List<com.calnobex.websiteauditor.modules.keywordmap.data.Keyword> getKeywords() {
            // A keyword with no stored volume gets -2. Mapped counts are looked up in lower case
            // to match countMappedPages.
            Map<String, Long> searches = getStorage().getKeywordSearches();
            Map<String, String> groups = getStorage().getKeywordGroups();
            Map<String, Integer> mappedCounts = countMappedPages();
            return getStorage().getKeywordList().stream()
                    .map(keyword -> new com.calnobex.websiteauditor.modules.keywordmap.data.Keyword(keyword, groups.get(keyword),
                            searches.getOrDefault(keyword, -2L), mappedCounts.getOrDefault(keyword.toLowerCase(), 0)))
                    .collect(Collectors.toList());
        }

        @Override
        public List<com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword> getMappedKeywords(UnicodeURL url) {
            Map<String, Long> searches = getStorage().getKeywordSearches();
            Map<String, String> groups = getStorage().getKeywordGroups();
            Map<String, Integer> mappedCounts = countMappedPages();
            // The page is looked up twice. Position and traffic are -1 when the keyword does not
            // rank on the page or the value is null, and the last field is always -1.
            List<RankingKeywordBean> ranked = findPage(url).map(page -> new ArrayList<>(page.getRankedKeywords())).orElse(new ArrayList<>());
            return findPage(url).map(WebsiteAuditorPage::getTargetKeywordsList).orElse(Collections.emptyList()).stream()
                    .map(keyword -> {
                        RankingKeywordBean rank = ranked.stream().filter(bean -> keyword.equalsIgnoreCase(bean.getKeyword())).findFirst().orElse(null);
                        return new com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword(keyword, groups.get(keyword),
                                searches.getOrDefault(keyword, -2L), mappedCounts.getOrDefault(keyword.toLowerCase(), 0),
                                rank == null || rank.getPosition() == null ? -1 : rank.getPosition(),
                                rank == null || rank.getTraffic() == null ? -1 : rank.getTraffic(), -1);
                    })
                    .collect(Collectors.toList());
        }

        /** How many pages each keyword (in lower case) is mapped to. */
        private Map<String, Integer> countMappedPages() {
            // Duplicates are removed per page, so a page listing both "Shoes" and "shoes" counts
            // once. For example, page A with ["Shoes", "shoes"] and page B with ["SHOES"] give
            // shoes = 2.
            Map<String, Integer> counts = new java.util.HashMap<>();
            pages().forEach(page -> page.getTargetKeywordsList().stream().map(String::toLowerCase).distinct()
                    .forEach(keyword -> counts.merge(keyword, 1, Integer::sum)));
            return counts;
        }

        @Override
        public boolean isShowKeywordsView() {
            return showKeywordsView;
        }

        @Override
        public void setShowKeywordsView(boolean show) {
            showKeywordsView = show;
        }

        @Override
        public double getKeywordsPagesProportionLocation() {
            return keywordsPagesProportionLocation;
        }

        @Override
        public void setKeywordsPagesProportionLocation(double location) {
            keywordsPagesProportionLocation = location;
        }

        @Override
        public boolean isShowStartedDialog() {
            // Inverts the stored flag, so this returns true until startedDialogShowed has been
            // called.
            return !getStorage().isShowedStartedDialog();
        }
    }
}
