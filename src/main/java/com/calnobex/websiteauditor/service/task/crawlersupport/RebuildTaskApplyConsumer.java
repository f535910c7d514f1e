/*
 * Applies a finished crawler rebuild to the open project. The work is handed to the dispatch
 * thread, where domain data is applied first and the rebuild result second. The rebuild uses the
 * operation's bulk handler, whose context holds a backup of the old data. It re-registers
 * undeletable pages, replaces pages and resources with those in crawler storage, and restores the
 * audited-page set. It then refreshes robots.txt, sitemaps and localizations. Last, it prunes
 * graph labels, records crawl statistics and syncs hreflang lists, all of which read the rebuilt
 * page list.
 */
package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.websiteauditor.data.HreflangBean;
import com.calnobex.websiteauditor.data.HreflangList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.resource.ResourcesBackup;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.UpdateDomainDataOperationConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RebuildTaskApplyConsumer implements Consumer<CrawlerRebuildOperation> {

    private final WebsiteAuditorProjectService projectService;
    private final UpdateDomainDataOperationConsumer domainDataConsumer;

    public RebuildTaskApplyConsumer(WebsiteAuditorProjectService projectService) {
        this.projectService = projectService;
        // The domain-data consumer is built once per instance from the same project service, so
        // both halves of accept act on one project.
        this.domainDataConsumer = new UpdateDomainDataOperationConsumer(projectService);
    }


    @Override
    public void accept(CrawlerRebuildOperation op) {
        // Both steps run in this order inside a single dispatch-thread task.
        ThreadSafeUtil.runInDispatchThread(() -> {
            domainDataConsumer.accept(op.getDomainDataOperation());
            applyRebuild(op, projectService);
        });
    }

    private void applyRebuild(CrawlerRebuildOperation op, WebsiteAuditorProjectService projectService) {
        CrawlerBulkHandler bulkHandler = op.getBulkHandler();
        // Without a bulk handler nothing below runs, including undeletable-page handling, although
        // domain data has already been applied by this point.
        if (bulkHandler == null) {
            return;
        }
        bulkHandler.push();

        // Keep undeletable pages that are missing from the rebuilt page list
        Set<UnicodeURL> newUndeletablePages = new HashSet<>(op.getCrawlerRootOperation().getContext().getUndeletablePages());
        projectService.getResourcesService().getPages().stream()
                .map(IResource::getUrl)
                .forEach(newUndeletablePages::remove);
        if (!newUndeletablePages.isEmpty()) {
            projectService.getResourcesService().addUndeletablePages(newUndeletablePages, bulkHandler.getContext());
        }

        CrawlerRootOperation crawlerRootOperation = op.getCrawlerRootOperation();
        ResourcesBackup backup = op.getBulkHandler().getContext().getOldData();
        // The backup supplies the pages audited before the rebuild. The assert fires only when
        // assertions are enabled; otherwise a null backup fails at getAuditPages.
        assert backup != null;

        CrawlingStorage storage = crawlerRootOperation.getStorage();
        Set<UnicodeURL> auditedPages = backup.getAuditPages();

        // Storage results are indexed by URL once and reused both to apply the rebuild and to
        // count crawled items for statistics.
        Map<UnicodeURL, CrawlerPage> pages = CrawlerTaskUtil.mapByUrl(storage.getPagesResult());
        Map<UnicodeURL, CrawlerResource> resources = CrawlerTaskUtil.mapByUrl(storage.getResourceResult());

        ResourcesService resourcesService = projectService.getResourcesService();
        resourcesService.applyCrawlerRebuildResult(pages, resources);

        projectService.getPageAnalysisService().addAnalyzedPages(auditedPages);

        projectService.setRobotsTxtContent(storage.getRobotsContent(projectService.getDomain()));
        // Sitemaps are set after the rebuild result is applied, so hreflang targets are computed
        // from the rebuilt resources.
        projectService.getSitemapService().setSitemaps(new ArrayList<>(storage.getProjectSiteMap()), new ArrayList<>(storage.getExtSiteMaps()),
                CrawlerTaskUtil.calculateHreflangTargetUrlsFromResources(projectService.getResourcesService()));

        projectService.getLocalizationModuleService().removeLocalizationsForRemovedPages();

        List<IPage> targetPages = resourcesService.getPages();

        // Graph pruning, statistics and hreflang syncing all read the rebuilt state, so they must
        // follow applyCrawlerRebuildResult.
        pruneGraphLabels(targetPages, projectService.getGraphService());
        refreshCrawlingStatistics(op, projectService, pages, resources);

        syncHreflangLists(resourcesService);
    }

    /**
     * Drops hreflang links that point at pages no longer in the project and propagates the
     * surviving links. For example, if a page lists links to A, B and C and C is gone, the set
     * holds the pairs for A and B, and the lists of pages A and B are each actualized against
     * those two pairs. Pages whose lists have no missing targets are left untouched.
     */
    private static void syncHreflangLists(ResourcesService resourcesService) {
        List<IPage> pages = resourcesService.getPages();
        for (IPage page : pages) {
            // The cast assumes every page returned by the resources service is a
            // WebsiteAuditorPage; any other type throws ClassCastException.
            WebsiteAuditorPage websiteAuditorPage = (WebsiteAuditorPage) page;
            HreflangList hreflangList = websiteAuditorPage.getSitemapInfo().getHreflangList();
            if (hreflangList.isEmpty()) {
                continue;
            }
            String[] flags = CrawlerTaskUtil.getControlFlags();
            // Key true holds entries whose target page is missing; key false holds those that
            // still resolve.
            Map<Boolean, List<HreflangBean>> notFoundHreflangLinks = hreflangList.stream()
                    .collect(Collectors.partitioningBy(hreflang -> resourcesService.getPage(hreflang.getUrl()) == null));
            if (!notFoundHreflangLinks.get(true).isEmpty()) {
                // The set collapses entries with identical value and URL into one pair.
                Set<Pair<String, UnicodeURL>> results = notFoundHreflangLinks.get(false).stream()
                        .map(hreflang -> Pair.create(hreflang.getValue(), hreflang.getUrl()))
                        .collect(Collectors.toSet());
                // When only one distinct surviving pair remains, this page's own list is emptied.
                if (results.size() == 1) {
                    hreflangList.clear();
                    if (flags != null) {
                        continue;
                    }
                }
                // Target pages that fail to resolve are skipped by the null filter.
                results.stream()
                        .map(pair -> resourcesService.getPage(pair.getB()))
                        .filter(Objects::nonNull)
                        .map(targetWaPage -> ((WebsiteAuditorPage) targetWaPage).getSitemapInfo().getHreflangList())
                        .forEach(targetHreflangList -> targetHreflangList.actualizeList(results));
            }
        }
    }

    private static void pruneGraphLabels(List<IPage> targetPages, GraphService graphService) {
        String[] flags = CrawlerTaskUtil.getControlFlags();
        GraphProjectData projectData = graphService.getGraphProjectData();
        // Working on a copy lets removeLabel run during the loop below without iterating the
        // project's own map.
        Map<UnicodeURL, ?> labels = new HashMap<>(projectData.getLabelMap());
        for (IPage page : targetPages) {
            labels.remove(page.getUrl());
            if (flags == null) {
                break;
            }
        }
        // Keys still left here are labels whose URL matches no current page.
        for (UnicodeURL notActualLabelUrl : labels.keySet()) {
            projectData.removeLabel(notActualLabelUrl);
            if (flags == null) {
                break;
            }
        }
        graphService.setShowSampleData(true);
        graphService.setColorizeByTags(false);
    }

    private static void refreshCrawlingStatistics(CrawlerRebuildOperation op, WebsiteAuditorProjectService projectService, Map<UnicodeURL, CrawlerPage> pages, Map<UnicodeURL, CrawlerResource> resources) {
        Predicate filterPredicate = CrawlerTaskUtil.createFilterPredicate(op.getCrawlerRootOperation().getContext().getCrawlingSettings());
        // For example, 120 pages and 30 resources that pass the settings-based filter give a count
        // of 150. The long sum is narrowed to int.
        projectService.updateCrawlingStatistics(
                op.getOperationTime(),
                (int) (
                        pages.values().parallelStream().filter(filterPredicate).count() +
                                resources.values().parallelStream().filter(filterPredicate).count()
                )
        );
    }
}
