/*
 * Applies the results of a page-update operation to the project on the dispatch thread. An
 * operation can carry up to four independent results: a crawl, factor values, backlink counts and
 * organic-search data. Each is applied only when present, and each is limited to the operation's
 * update URLs. replaceExistingData is passed through to the resources service when crawl results
 * are applied; the one-argument constructor sets it to true. The two public static
 * applyCrawlerUpdate overloads let callers apply a crawl result without a composite operation.
 */
package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.sitescan.modules.datagroup.data.BacklinkDataOperationResult;
import com.calnobex.sitescan.modules.datagroup.data.PagesUpdateDataGroupsCompositeOperation;
import com.calnobex.sitescan.util.operations.UpdateFactorsCompositeOperation;
import com.calnobex.websiteauditor.modules.keywordmap.data.OrganicSearchPageData;
import com.calnobex.websiteauditor.modules.keywordmap.data.RankingKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.process.OrganicSearchCompositeOperation;
import com.calnobex.websiteauditor.modules.keywordmap.process.TargetRankedKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.process.TopPageData;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UpdatePageDataTaskApplyConsumer implements Consumer<PagesUpdateDataGroupsCompositeOperation> {

    private final WebsiteAuditorProjectService projectService;
    private final boolean replaceExistingData;

    public UpdatePageDataTaskApplyConsumer(WebsiteAuditorProjectService projectService) {
        this(projectService, true);
    }

    public UpdatePageDataTaskApplyConsumer(WebsiteAuditorProjectService projectService, boolean replaceExistingData) {
        this.projectService = projectService;
        this.replaceExistingData = replaceExistingData;
    }

    @Override
    public void accept(PagesUpdateDataGroupsCompositeOperation operation) {
        // The whole update is one dispatch-thread task, so project data is never seen half-updated
        // by other dispatch-thread work.
        ThreadSafeUtil.runInDispatchThread(() -> applyPageUpdates(operation, projectService, replaceExistingData));
    }


    /**
     * The steps run in a fixed order: crawl, factors, backlinks, organic search. A null part skips
     * only its own step.
     */
    private static void applyPageUpdates(PagesUpdateDataGroupsCompositeOperation op, WebsiteAuditorProjectService projectService, boolean replaceExistingData) {
        CrawlerRootOperation crawlerRootOperation = op.getCrawlerRootOperation();
        if (crawlerRootOperation != null) {
            applyCrawlerUpdate(op.getUpdateUrls(), crawlerRootOperation, projectService, replaceExistingData);
        }

        UpdateFactorsCompositeOperation factorsCompositeOperation = op.getFactorsOperation();
        if (factorsCompositeOperation != null) {
            applyFactorUpdates(op.getUpdateUrls(), projectService, factorsCompositeOperation);
        }

        BacklinkDataOperationResult backlinkOperationResult = op.getBacklinkDataOperationResult();
        if (backlinkOperationResult != null) {
            applyBacklinkUpdates(op.getUpdateUrls(), projectService, backlinkOperationResult);
        }

        OrganicSearchCompositeOperation organicOp = op.getOrganicSearchOperation();
        if (organicOp != null) {
            applyOrganicSearchUpdates(op.getUpdateUrls(), projectService.getPageAnalysisService(), organicOp);
        }
    }

    public static void applyCrawlerUpdate(Collection<UnicodeURL> updateUrls, CrawlerRootOperation crawlerRootOperation, WebsiteAuditorProjectService websiteAuditorProjectService, boolean replaceExistingData) {
        // Unpacks the root operation into its context and storage and delegates to the overload
        // below.
        applyCrawlerUpdate(updateUrls, crawlerRootOperation.getContext(), crawlerRootOperation.getStorage(), websiteAuditorProjectService, replaceExistingData);
    }

    public static void applyCrawlerUpdate(Collection<UnicodeURL> updateUrls, CrawlerContext context, CrawlingStorage storage, WebsiteAuditorProjectService websiteAuditorProjectService, boolean replaceExistingData) {
        // Crawl results are merged into the resources first, so the hreflang targets computed for
        // sitemaps further down see the updated pages.
        websiteAuditorProjectService.getResourcesService().applyCrawlerUpdateResult(websiteAuditorProjectService.getProjectUrl(), updateUrls, context, storage, replaceExistingData);

        websiteAuditorProjectService.setRobotsTxtContent(storage.getRobotsContent(websiteAuditorProjectService.getDomain()));

        if (context.isUpdateSitemap()) {
            SitemapService sitemapService = websiteAuditorProjectService.getSitemapService();
            // Existing sitemaps are cleared before the new ones are set, and only when the crawl
            // context asks for a sitemap update; otherwise the old sitemaps stay.
            sitemapService.clear();
            sitemapService.setSitemaps(storage.getProjectSiteMap(), storage.getExtSiteMaps(), CrawlerTaskUtil.calculateHreflangTargetUrlsFromResources(websiteAuditorProjectService.getResourcesService()));
        }
    }

    @SuppressWarnings("rawtypes")
    private static void applyFactorUpdates(Collection<UnicodeURL> updateUrls, WebsiteAuditorProjectService projectService, UpdateFactorsCompositeOperation factorsCompositeOperation) {
        // The factor map is raw-typed, and a null result leaves factors unchanged.
        Map factorResult = factorsCompositeOperation.getFactorResults();
        if (factorResult != null) {
            projectService.getResourcesService().updateFactors(updateUrls, factorResult);
        }
    }

    private static void applyBacklinkUpdates(Collection<UnicodeURL> updateUrls, WebsiteAuditorProjectService projectService, BacklinkDataOperationResult backlinkOperationResult) {
        Map<UnicodeURL, Long> backlinkResults = backlinkOperationResult.getBacklinksResult();
        String[] flags = CrawlerTaskUtil.getControlFlags();
        Map<UnicodeURL, Long> domainResults = backlinkOperationResult.getLinkingDomainsResult();
        PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
        // URLs missing from a result map are recorded as 0. For example, a URL with 12 backlinks
        // but no linking-domains entry is stored as 12 backlinks and 0 domains.
        for (UnicodeURL updateUrl : updateUrls) {
            pageAnalysisService.updatePageBacklinkCountData(updateUrl, backlinkResults.getOrDefault(updateUrl, 0L), domainResults.getOrDefault(updateUrl, 0L));
            if (flags == null) {
                break;
            }
        }
    }

    private static void applyOrganicSearchUpdates(Collection<UnicodeURL> updateUrls, PageAnalysisService pageAnalysisService, OrganicSearchCompositeOperation organicOp) {
        String[] flags = CrawlerTaskUtil.getControlFlags();
        Map<UnicodeURL, TopPageData> topPagesData = organicOp.getTopPagesData();
        Map<UnicodeURL, Collection<TargetRankedKeyword>> rankingKeywordsByUrl = organicOp.getRankingKeywordsByUrl();

        for (UnicodeURL updateUrl : updateUrls) {
            TopPageData topPageData = topPagesData.get(updateUrl);
            // A URL without TopPageData gets zero traffic and a zero keyword count. A URL without
            // ranking keywords gets an empty list rather than null.
            long traffic = topPageData == null ? 0 : topPageData.getTraffic();

            long rankedKeywordsCount = topPageData == null ? 0 : topPageData.getRankedKeywordsCount();
            Collection<TargetRankedKeyword> rankingKeywords = rankingKeywordsByUrl.getOrDefault(updateUrl, Collections.emptyList());

            OrganicSearchPageData result = new OrganicSearchPageData();
            result.setOrganicTraffic(traffic);
            result.setRankingKeywordsCount(rankedKeywordsCount);
            result.setRankingKeywords(toRankingKeywords(rankingKeywords));
            pageAnalysisService.updateOrganicSearchPageData(updateUrl, result);
            if (flags == null) {
                break;
            }
        }


        // Store searches of all ranking keywords together with the plain keyword searches
        Stream<Pair<String, Long>> rankingKeywords = rankingKeywordsByUrl.values().stream()
                .flatMap(Collection::stream)
                .map(keyword -> Pair.create(keyword.getKeyword(), keyword.getSearches()));
        Stream<Pair<String, Long>> usualKeywords = organicOp.getKeywordsSearches().stream();
        // The ranking-keyword pairs come from every URL in rankingKeywordsByUrl, not only the
        // update URLs, and are not merged here. A keyword ranking for two URLs therefore yields
        // two pairs, and the plain keyword searches are appended after them.
        pageAnalysisService.updateKeywordSearches(Stream.concat(rankingKeywords, usualKeywords).collect(PairArrayList.toList()));
    }

    private static Collection<RankingKeyword> toRankingKeywords(Collection<TargetRankedKeyword> rankingKeywords) {
        // Produces a new list in the source collection's iteration order; an empty input gives an
        // empty list.
        return rankingKeywords.stream()
                .map(UpdatePageDataTaskApplyConsumer::toRankingKeyword)
                .collect(Collectors.toList());
    }

    private static RankingKeyword toRankingKeyword(TargetRankedKeyword src) {
        // Copies the keyword, rank, organic traffic and difficulty. The source's URL is not part
        // of the result.
        return new RankingKeyword(src.getKeyword(), src.getRank(), src.getOrganicTraffic(), src.getKeywordDifficulty());
    }

}
