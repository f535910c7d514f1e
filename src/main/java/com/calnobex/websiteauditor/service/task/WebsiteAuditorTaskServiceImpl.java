/*
 * Builds background operations for a website project and runs them one at a time on a single
 * daemon thread: full site rebuilds, re-crawls of chosen resources, page data-group and
 * domain-data updates, single-page re-analysis, keyword-map data, and scheduled rebuilds, reports
 * and exports. Each public add method builds a crawler context and an operation, then hands both
 * to addTask with a consumer that writes the operation's results back into the project, usually on
 * the dispatch thread. addTask registers the task with the task manager, moves a lock through
 * queued, running and released, and applies the result only when the task manager, or the
 * operation's own success when there is no manager, says so. Scheduled tasks go through
 * runOnProjectFile, which uses the open project tab or loads the project from its file and passes
 * a save step as the activation.
 */
package com.calnobex.websiteauditor.service.task;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.factors.util.UpdateProjectDomainFactorsCompositeOperation;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.UpdateFactorTaskInfo;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.operation.CrawlerOperationBuilder;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.sitescan.modules.datagroup.data.PagesUpdateDataGroupsCompositeOperation;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.modules.keywordmap.data.OrganicSearchPageData;
import com.calnobex.websiteauditor.modules.keywordmap.data.RankingKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.process.OrganicSearchOperationSettings;
import com.calnobex.websiteauditor.modules.keywordmap.process.TopPageData;
import com.calnobex.websiteauditor.modules.keywordmap.process.UpdateKeywordMapOperation;
import com.calnobex.websiteauditor.modules.keywordmap.process.UpdateKeywordMapOperationResult;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.resource.ResourcesBackup;
import com.calnobex.websiteauditor.service.resource.UpdateContext;
import com.calnobex.websiteauditor.service.task.crawlersupport.CrawlerBulkHandler;
import com.calnobex.websiteauditor.service.task.crawlersupport.CrawlerRebuildOperation;
import com.calnobex.websiteauditor.service.task.crawlersupport.CrawlerTaskUtil;
import com.calnobex.websiteauditor.service.task.crawlersupport.RebuildTaskApplyConsumer;
import com.calnobex.websiteauditor.service.task.crawlersupport.UpdatePageDataTaskApplyConsumer;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.UpdatePageAnalysisTaskInfo;
import com.calnobex.websiteauditor.task.UpdateResourcesDataTaskInfo;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.UpdateDomainDataOperationConsumer;
import com.calnobex.websiteauditor.util.pageanalysis.UpdatePageAndCompetitorsCompositeOperation;
import com.calnobex.websiteauditor.util.pageanalysis.UpdatePageAndOptimizationRateCompositeOperation;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.sitescan.util.operations.UpdateFactorsCompositeOperation;

import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.widget.core.CommonWidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertDataEvent;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer.AlertFactorData;
import com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer.RebuildAlertAnalyzer;
import com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer.WebSiteAuditorFactorsAlertsHolder;
import com.calnobex.websiteauditor.modules.scheduler.alerts.conditions.WebSiteAuditorAlertConditions;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.RebuildAlertEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.mapper.WebsiteAuditorAlertEventMapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.data.SiteScanExporter;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the tasks one after another on a background thread. When a task's operation ends well,
 * its result is applied to the project on the dispatch thread, then the activation runs there. Each task shows in
 * the program's task manager, which also says whether its result is applied.
 */
public class WebsiteAuditorTaskServiceImpl implements WebsiteAuditorTaskService {

    /**
     * Used for failed tasks, for alert files written, and for report, alert and save failures that
     * are logged rather than thrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(WebsiteAuditorTaskServiceImpl.class);

    /**
     * Null only through the package-private constructor; addTask, setLock and the page-analysis
     * builders check for null, while the methods that do not check require a controller, and those
     * for scheduled tasks require one of the SiteScanApplicationController type.
     */
    private final ApplicationControllerImpl applicationController;
    /**
     * Called anew each time a context or operation is built rather than read once at construction,
     * so each task gets whatever settings the supplier returns when that task is queued.
     */
    private final Supplier<IProxifiedConnectionSettings> connectionSettings;
    /**
     * A single-thread executor runs queued tasks strictly in submission order and never two at
     * once, so a task cannot run while another task changes the same project from this thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "website-auditor-tasks");
        // As a daemon thread it does not keep the JVM alive; tasks still queued or running when
        // the application exits are dropped without being applied.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The method reference asks the controller for its connection settings on every get, so later
     * changes to them reach the next task built.
     */
    public WebsiteAuditorTaskServiceImpl(ApplicationControllerImpl applicationController) {
        this(applicationController, applicationController::getConnectionSettings);
    }

    /**
     * Takes the controller and the settings supplier separately; with a null controller, addTask
     * still runs the operation but skips the task manager and the locks, and applies the result
     * only if the operation succeeded.
     */
    WebsiteAuditorTaskServiceImpl(@Nullable ApplicationControllerImpl applicationController,
                                  Supplier<IProxifiedConnectionSettings> connectionSettings) {
        this.applicationController = applicationController;
        this.connectionSettings = connectionSettings;
    }

    /**
     * The connection settings the crawler reads a project's pages with.
     */
    public static IProxifiedConnectionSettings getCrawlerConnectionSettings(IProxifiedConnectionSettings connectionSettings,
                                                                            ISiteCrawlingSettings crawlingSettings) {
        return connectionSettings;
    }

    @Override
    public void addRebuildSiteStructureTask(WebsiteAuditorProjectService projectService, @Nullable Runnable activation) {
        // The context carries the project URL and a fresh copy of the crawling settings as they
        // are now.
        CrawlerContext context = createCrawlerContext(projectService);
        // The URLs of the pages under analysis are read now, on the calling thread, and given to
        // the context as its undeletable pages, so later changes to the analyzed set do not reach
        // this crawl.
        context.setUndeletablePages(projectService.getPageAnalysisService().getAnalyzedPages().stream()
                .map(IResource::getUrl)
                .collect(Collectors.toList()));
        // The backup is taken when the task is queued, not when it starts, so it reflects the
        // project as it was at that moment even if an earlier queued task changes it first.
        ResourcesBackup backup = projectService.getResourcesService().getBackup();
        UpdateContext updateContext = new UpdateContext(context, projectService.getProjectUrl(), backup);
        // The bulk handler writes crawled resources into the resources service through the update
        // context, which ties together the crawl context, the project URL and the backup.
        CrawlerBulkHandler bulkHandler = new CrawlerBulkHandler(projectService.getResourcesService(), updateContext);
        // The rebuild operation pairs the crawl with a domain-data update built here for the same
        // project.
        CrawlerRebuildOperation operation = new CrawlerRebuildOperation(context, bulkHandler, createDomainDataOperation(projectService));
        // A rebuild uses the project-wide lock for REBUILD_PROJECT, and RebuildTaskApplyConsumer
        // writes its result into the project.
        addTask(operation, WebsiteAuditorTaskType.REBUILD_PROJECT, projectService, new RebuildTaskApplyConsumer(projectService), activation);
    }

    @Override
    public void addUpdateResourcesTask(WebsiteAuditorProjectService projectService, List<IResource> resources,
                                       @Nullable Runnable activation, boolean buildHreflangReport) {
        // Only the given URLs are crawled, with no following of links; buildHreflangReport decides
        // whether the sitemap is updated too.
        CrawlerContext context = createCrawlerContext(projectService).setUpdateSitemap(buildHreflangReport).setStartPagesOnly(true);
        // Duplicate URLs are dropped while order is kept: three resources sharing two URLs give a
        // crawl of two pages and a task info that lists two addresses.
        List<UnicodeURL> urls = resources.stream().map(IResource::getUrl).distinct().collect(Collectors.toList());
        CrawlerRootOperation operation = new CrawlerRootOperation(context, new CrawlerOperationBuilder().build(context, urls));
        // The task info shows the URL strings in the task manager; the apply step runs the crawler
        // update on the dispatch thread with its last flag false, unlike the single-page tasks
        // below, which pass true.
        addTask(operation, new UpdateResourcesDataTaskInfo(urls.stream().map(UnicodeURL::toString).collect(Collectors.toList())), projectService, op -> ThreadSafeUtil.runInDispatchThread(() ->
                UpdatePageDataTaskApplyConsumer.applyCrawlerUpdate(urls, op, projectService, false)), activation);
    }

    @Override
    public void addUpdatePageDataGroupTask(WebsiteAuditorProjectService projectService,
                                           DataGroupSettingsRepository<PageDataGroup> settingsRepository,
                                           Collection<PageDataGroup> dataGroups, EntitiesGetter entitiesGetter,
                                           @Nullable Runnable activation, boolean updateSitemap) {
        // The crawl is limited to the start pages, and updateSitemap decides whether the sitemap
        // is refreshed as well.
        CrawlerContext context = createCrawlerContext(projectService).setUpdateSitemap(updateSitemap).setStartPagesOnly(true);
        // Evaluated lazily, when the operation asks for it, against the pages held at that moment;
        // so pages added by a task queued earlier are included.
        Supplier<Collection<UnicodeURL>> urls = () -> entitiesGetter.getUrls(projectService.getResourcesService().getPages());
        // The hreflang target URLs are likewise worked out only when the operation asks for them.
        Supplier<Set<UnicodeURL>> hreflangUrls = () -> CrawlerTaskUtil.calculateHreflangTargetUrlsFromResources(projectService.getResourcesService());
        // The SPS token holder is wrapped in a ThreadSafeTokenHolder, and the same URL supplier
        // also feeds the organic-search settings, so both parts of the operation see one page set.
        PagesUpdateDataGroupsCompositeOperation operation = new PagesUpdateDataGroupsCompositeOperation(context,
                applicationController.getLivePlanProvider(), applicationController.getServerRequestInfo(),
                new ThreadSafeTokenHolder(applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder()),
                dataGroups, urls, hreflangUrls, settingsRepository, createOrganicSearchSettings(projectService, urls));
        // A LinkedHashMap keeps the data groups in the order given, so the task manager lists them
        // in that order.
        Map<String, Optional<List<String>>> settingsInfo = new LinkedHashMap<>();
        for (PageDataGroup dataGroup : dataGroups) {
            DataGroupSettings groupSettings = settingsRepository.getSettings(dataGroup);
            // For a selectable group, the string forms of its selected settings are recorded: a
            // group with two selected settings gives an Optional of two strings; any other group
            // gives Optional.empty(). Two groups with the same name keep only the later entry.
            settingsInfo.put(dataGroup.name(), groupSettings instanceof SelectableDataGroupSettings
                    ? Optional.of(((SelectableDataGroupSettings<?>) groupSettings).getSelectedDataGroupSettings().stream()
                    .map(String::valueOf).collect(Collectors.toList())) : Optional.empty());
        }
        // The task info carries the UPDATE_PAGE_DATA type, so the project-wide lock for that type
        // is taken.
        addTask(operation, new UpdateFactorTaskInfo(WebsiteAuditorTaskType.UPDATE_PAGE_DATA, settingsInfo), projectService,
                new UpdatePageDataTaskApplyConsumer(projectService), activation);
    }

    @Override
    public com.calnobex.commons.modules.concurrent.util.operations.Operation addCustomSearchTask(WebsiteAuditorProjectService projectService,
            com.calnobex.websiteauditor.data.CustomSearchType searchType, String searchText,
            com.calnobex.websiteauditor.data.api.ICustomSearcher searcher) {
        // The crawl uses a fresh context from the project's current settings and reports to the
        // searcher given.
        com.calnobex.crawler.operation.CustomSearchCrawlerRootOperation operation =
                new com.calnobex.crawler.operation.CustomSearchCrawlerRootOperation(createCrawlerContext(projectService), searcher);
        // the pages found go to the searcher's callback as the crawl runs: nothing is left to apply
        addTask(operation, new com.calnobex.websiteauditor.task.CustomSearchTaskInfo(searchType, searchText), projectService, op -> { }, null);
        // Returned as soon as it is queued, so the caller holds an operation that may not have
        // started yet.
        return operation;
    }

    @Override
    public void addUpdateDomainDataTask(WebsiteAuditorProjectService projectService, @Nullable Runnable activation) {
        // The consumer is built on the calling thread; the apply step only posts it to the
        // dispatch thread with the finished operation.
        UpdateDomainDataOperationConsumer consumer = new UpdateDomainDataOperationConsumer(projectService);
        addTask(createDomainDataOperation(projectService), WebsiteAuditorTaskType.UPDATE_DOMAIN_DATA, projectService,
                op -> ThreadSafeUtil.runInDispatchThread(() -> consumer.accept(op)), activation);
    }

    @Override
    public void addUpdatePageAndCompetitorsTask(WebsiteAuditorProjectService projectService, IPage page, @Nullable Runnable activation) {
        // the search engine is an edition's feature: where it is refused, no search is made and the page is audited
        // anew against the competitors it has
        if (!LicenseTypeUtils.isAllowed(() -> (AbstractLicenseType) LicenseType.getLicenseType(), AbstractLicenseType.GOOGLE_SEARCH_ENGINES, applicationController)) {
            // An empty list of factor types is passed, and the page is re-audited with the
            // competitors it already has.
            addUpdateContentOptimizationTask(projectService, page, Collections.emptyList(), activation);
            return;
        }
        // the page is read again and its competitors found anew through the search engine ("search.engine.url")
        CrawlerContext context = createCrawlerContext(projectService).setStartPagesOnly(true);
        // The page's URL keys the task info, the lock, the crawl and every apply step below.
        UnicodeURL url = page.getUrl();
        PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
        // The same holder serves both token parameters; without a controller a fresh TokenHolder
        // is wrapped instead of the stored SPS holder.
        TokenHolder tokenHolder = new ThreadSafeTokenHolder(applicationController != null
                ? applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder() : new TokenHolder());
        // The target and recommended keywords are copied into new lists now, so edits made after
        // queuing do not change what the operation searches; the page must be a WebsiteAuditorPage
        // or the cast throws.
        UpdatePageAndCompetitorsCompositeOperation operation = new UpdatePageAndCompetitorsCompositeOperation(
                connectionSettings.get(), connectionSettings.get(), applicationController != null ? applicationController.getLivePlanProvider() : null,
                applicationController != null ? applicationController.getServerRequestInfo() : null, context.getSearchEngineManager(),
                context.getFactorSettings(), tokenHolder, tokenHolder, new SearchEngineResultProvider(connectionSettings.get()), context, url,
                pageAnalysisService.getPageAnalysisSearchEngine(url), new ArrayList<>(page.getTargetKeywordsList()),
                new ArrayList<>(((WebsiteAuditorPage) page).getRecommendedKeywordsList()),
                () -> CrawlerTaskUtil.calculateHreflangTargetUrlsFromResources(projectService.getResourcesService()), Collections.emptyList());
        // A one-element list, because the shared crawler update takes a list of URLs.
        List<UnicodeURL> urls = Collections.singletonList(url);
        // All of the updates run in one dispatch-thread runnable, in this order: the crawled page
        // data, the competitors, the People Also Ask questions, the page result and then the
        // recommended keywords.
        addTask(operation, new UpdatePageAnalysisTaskInfo(url), projectService, op -> ThreadSafeUtil.runInDispatchThread(() -> {
            UpdatePageDataTaskApplyConsumer.applyCrawlerUpdate(urls, op.getCrawlerRootOperation(), projectService, true);
            pageAnalysisService.updateCompetitors(url, op.getCompetitorResults());
            pageAnalysisService.setPeopleAlsoAskQuestionsWithBackup(url, op.getPeopleAlsoAsk());
            pageAnalysisService.updatePage(url, op.getPageResult());
            pageAnalysisService.setRecommendedKeywords(url, op.getRecommendedKeywords());
        }), activation);
    }

    @Override
    public void addUpdateContentOptimizationTask(WebsiteAuditorProjectService projectService, IPage page,
                                                 List<? extends SearchEngineFactorType<? extends Comparable>> factorTypes, @Nullable Runnable activation) {
        // the page is read again and its keywords and optimization rate worked out anew against the competitors it has
        CrawlerContext context = createCrawlerContext(projectService).setStartPagesOnly(true);
        // The page's URL keys the crawl, the lock and the results applied below.
        UnicodeURL url = page.getUrl();
        // Each stored competitor becomes an AuditPage from its saved URL, content and page data,
        // taken now, so no new search is needed to compare against.
        List<IAuditPage> competitors = page.getCompetitors().stream()
                .map(competitor -> (IAuditPage) new AuditPage(competitor.getUrl(), competitor.getContent(), competitor.getPageData()))
                .collect(Collectors.toList());
        // As above, the keyword lists are copied when the task is queued and the page must be a
        // WebsiteAuditorPage.
        UpdatePageAndOptimizationRateCompositeOperation operation = new UpdatePageAndOptimizationRateCompositeOperation(
                connectionSettings.get(), applicationController != null ? applicationController.getLivePlanProvider() : null,
                context.getSearchEngineManager(), context.getFactorSettings(), context, url, competitors,
                new ArrayList<>(page.getTargetKeywordsList()), new ArrayList<>(((WebsiteAuditorPage) page).getRecommendedKeywordsList()),
                () -> CrawlerTaskUtil.calculateHreflangTargetUrlsFromResources(projectService.getResourcesService()), Collections.emptyList());
        // The service is read once here and captured by the apply step, which runs later on the
        // dispatch thread.
        PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
        List<UnicodeURL> urls = Collections.singletonList(url);
        // The crawled page data is applied first, then the new analysis result and the recommended
        // keywords, in one dispatch-thread runnable.
        addTask(operation, new UpdatePageAnalysisTaskInfo(url), projectService, op -> ThreadSafeUtil.runInDispatchThread(() -> {
            UpdatePageDataTaskApplyConsumer.applyCrawlerUpdate(urls, op.getCrawlerRootOperation(), projectService, true);
            pageAnalysisService.updatePage(url, op.getPageAnalyzeResult());
            pageAnalysisService.setRecommendedKeywords(url, op.getRecommendedKeywords());
        }), activation);
    }

    @Override
    public void addUpdateContentOptimizationAndTechnicalFactorsTask(WebsiteAuditorProjectService projectService, IPage page,
                                                                    List<? extends SearchEngineFactorType<? extends Comparable>> factorTypes, @Nullable Runnable activation) {
        // the page is read again, then its technical factors (page speed, W3C checks) of the given types are checked
        CrawlerContext context = createCrawlerContext(projectService).setStartPagesOnly(true);
        // The one page URL is shared by the crawl, the factor update and the apply step.
        List<UnicodeURL> urls = Collections.singletonList(page.getUrl());
        // The crawl is built separately so the apply step can read it directly rather than through
        // the composite.
        CrawlerRootOperation crawl = new CrawlerRootOperation(context, new CrawlerOperationBuilder().build(context, urls));
        // The factor types are copied into a new list when queued; the per-URL callback does
        // nothing, and results are read all at once afterwards through getFactorResults.
        UpdateFactorsCompositeOperation factors = new UpdateFactorsCompositeOperation(connectionSettings.get(),
                applicationController != null ? applicationController.getLivePlanProvider() : null, context.getSearchEngineManager(),
                context.getFactorSettings(), new ArrayList<>(factorTypes), urls, url -> { });
        // A successive composite runs its sub-operations one after another and shows the factor
        // operation's name.
        SuccesiveCompositeOperation operation = new SuccesiveCompositeOperation(factors.getName());
        // The crawl is added first so the factors are checked after the page has been read again.
        operation.addSubOperation(crawl);
        operation.addSubOperation(factors);
        addTask(operation, new UpdatePageAnalysisTaskInfo(page.getUrl()), projectService, op -> ThreadSafeUtil.runInDispatchThread(() -> {
            UpdatePageDataTaskApplyConsumer.applyCrawlerUpdate(urls, crawl, projectService, true);
            // The factor results are written for the same single URL after the crawled data has
            // been applied.
            projectService.getResourcesService().updateFactors(urls, factors.getFactorResults());
        }), activation);
    }

    /**
     * Updates the organic search, rank and referring-domain data of the pages the keywords are
     * mapped to, and the keywords' monthly searches.
     */
    @Override
    public void addUpdateKeywordMapDataTask(WebsiteAuditorProjectService projectService, Collection<String> keywords) {
        // The service is captured for the apply step, which runs on the dispatch thread.
        PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
        // Only pages that at least one of the keywords maps to are updated; the keys of the
        // mapping give their URLs, taken when the task is queued.
        List<UnicodeURL> pageUrls = new ArrayList<>(pageAnalysisService.getKeywordsMapService()
                .getMappedPages(new ArrayList<>(keywords)).keySet());
        // One thread-safe wrapper around the SPS token holder serves both token parameters.
        TokenHolder tokenHolder = new ThreadSafeTokenHolder(applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder());
        // The page URLs go in both as strings and as UnicodeURLs, and the keywords are copied, so
        // later changes to the caller's collection are not seen.
        UpdateKeywordMapOperation operation = new UpdateKeywordMapOperation(connectionSettings.get(),
                applicationController.getServerRequestInfo(), applicationController.getLivePlanProvider(), tokenHolder, tokenHolder,
                pageAnalysisService.getCountry(), pageAnalysisService.getDeviceType(),
                pageUrls.stream().map(UnicodeURL::toString).collect(Collectors.toList()), pageUrls, new ArrayList<>(keywords));
        // No activation is run; the result is applied through applyKeywordMapResult on the
        // dispatch thread.
        addTask(operation, WebsiteAuditorTaskType.UPDATE_KEYWORD_MAP_DATA, projectService,
                op -> ThreadSafeUtil.runInDispatchThread(() -> applyKeywordMapResult(pageAnalysisService, op.getOperationResult())), null);
    }

    /**
     * Writes, for each URL in the result, its organic-search data and backlink data, then the
     * keywords' monthly searches once for all of them.
     */
    private static void applyKeywordMapResult(PageAnalysisService pageAnalysisService, UpdateKeywordMapOperationResult result) {
        for (UnicodeURL url : result.getUrls()) {
            // A URL absent from the top-pages data gives null here, and its traffic and
            // ranking-keyword count are then recorded as 0.
            TopPageData topPage = result.getTopPagesData().get(url);
            OrganicSearchPageData organicData = new OrganicSearchPageData();
            organicData.setOrganicTraffic(topPage == null ? 0 : topPage.getTraffic());
            organicData.setRankingKeywordsCount(topPage == null ? 0 : topPage.getRankedKeywordsCount());
            // A URL with no ranking keywords gets an empty list; each keyword is copied into a
            // RankingKeyword with its rank, organic traffic and difficulty.
            organicData.setRankingKeywords(result.getRankingKeywordsByUrl().getOrDefault(url, Collections.emptyList()).stream()
                    .map(keyword -> new RankingKeyword(keyword.getKeyword(), keyword.getRank(), keyword.getOrganicTraffic(), keyword.getKeywordDifficulty()))
                    .collect(Collectors.toList()));
            pageAnalysisService.updateOrganicSearchPageData(url, organicData);
            // The page rank and referring-domain count are looked up by URL, and null is passed
            // for a URL absent from either map.
            pageAnalysisService.updatePageBacklinkData(url, result.getPageRanks().get(url), result.getRefDomainCounts().get(url));
        }
        // Called once after the loop, because the search volumes belong to the keywords, not to
        // any one page.
        pageAnalysisService.updateKeywordSearches(result.getKeywordsSearches());
    }

    @Override
    public void addRebuildSiteStructureSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings) {
        // runOnProjectFile gives a null save step when the project is open in a tab, and a
        // save-to-file step otherwise.
        runOnProjectFile(projectLocationInfo, (projectService, save) -> {
            // Without website-auditor alert conditions, the rebuild runs as a plain task with the
            // save step as its activation.
            if (!(settings.getAlertConditions() instanceof WebSiteAuditorAlertConditions)) {
                addRebuildSiteStructureTask(projectService, save);
                return;
            }
            // the site audit before the rebuild, which the one after it is compared with
            Map<SiteAuditFactorType, AlertFactorData> before = new WebSiteAuditorFactorsAlertsHolder(projectService).get();
            // The activation takes the site audit again after the rebuild, compares it with the
            // snapshot from before, and writes any alerts before the project is saved.
            addRebuildSiteStructureTask(projectService, () -> {
                writeAlerts(projectLocationInfo, RebuildAlertAnalyzer.analyze(before, new WebSiteAuditorFactorsAlertsHolder(projectService).get(),
                        (WebSiteAuditorAlertConditions) settings.getAlertConditions()));
                // Null when the project was open in a tab, where saving is left to the user.
                if (save != null) {
                    save.run();
                }
            });
        });
    }

    /**
     * Writes the alerts of a scheduled task beside its project, in the form they are sent in (JSON): the alert
     * e-mail goes through the maker's service, which is not had here.
     */
    private static void writeAlerts(ProjectLocationInfo projectLocationInfo, List<RebuildAlertEvent> events) {
        // With no events no file is written, and an alert file from an earlier run is left as it
        // is.
        if (events.isEmpty()) {
            return;
        }
        // Each event is mapped on its own, and the values of each returned map are collected in
        // the order of the events.
        WebsiteAuditorAlertEventMapper mapper = new WebsiteAuditorAlertEventMapper();
        List<AlertDataEvent> alerts = new ArrayList<>();
        for (RebuildAlertEvent event : events) {
            alerts.addAll(mapper.mapTo(Collections.singletonList(event)).values());
        }
        // The name adds ".alerts.json" to the full project path, so a project at /p/site gives
        // /p/site.alerts.json beside it.
        File file = new File(projectLocationInfo.getProjectPath() + ".alerts.json");
        try {
            // Jackson writes the list as indented JSON and replaces any existing file.
            new ObjectMapper().writerWithDefaultPrettyPrinter().writeValue(file, alerts);
            logger.warn("scheduled task alerts written to {}", file);
        } catch (IOException e) {
            // A write failure is logged and not thrown, so the activation that called this goes on
            // to save the project.
            logger.warn("the alerts could not be written: " + file, e);
        }
    }

    @Override
    public void addUpdatePageDataGroupSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                                    DataGroupSettingsRepository<PageDataGroup> settingsRepository,
                                                    Collection<PageDataGroup> dataGroups) {
        // Every page is covered through EntitiesGetter.all(), the sitemap is not updated, and the
        // save step is the activation.
        runOnProjectFile(projectLocationInfo, (projectService, save) -> addUpdatePageDataGroupTask(projectService,
                settingsRepository, dataGroups, EntitiesGetter.all(), save, false));
    }

    @Override
    public void addUpdateSiteFactorsSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings) {
        // The method reference matches the two-argument task: the project service and the save
        // step as activation.
        runOnProjectFile(projectLocationInfo, this::addUpdateDomainDataTask);
    }

    /** Writes a page report of the template for each page of the URLs (each audited page where none is given). */
    @Override
    public void addPagePublishReportScheduledTaskService(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                                         IReportTemplate reportTemplate, List<String> pageUrls, String reportName) {
        // The controller must be a SiteScanApplicationController, or the cast throws on the
        // calling thread before any project is read.
        SiteScanApplicationController controller = (SiteScanApplicationController) applicationController;
        runOnProjectFile(projectLocationInfo, (projectService, save) -> {
            List<IPage> pages = new ArrayList<>();
            // With no URLs given, every page under analysis is reported; when URLs are given, only
            // those pages are.
            if (pageUrls.isEmpty()) {
                pages.addAll(projectService.getPageAnalysisService().getAnalyzedPages());
            }
            for (String url : pageUrls) {
                try {
                    // URLs that name no page of the project are skipped without a message;
                    // malformed ones are logged and skipped.
                    IPage page = projectService.getResourcesService().getPage(new UnicodeURL(url));
                    if (page != null) {
                        pages.add(page);
                    }
                } catch (java.net.MalformedURLException e) {
                    logger.warn("not a page address: " + url, e);
                }
            }
            for (int i = 0; i < pages.size(); i++) {
                // A custom name wins over the template's name, and numbers are added only for more
                // than one page: "Audit" with three pages gives "Audit 1", "Audit 2" and "Audit
                // 3", with one page just "Audit".
                String name = (reportName == null || reportName.isEmpty() ? reportTemplate.getName() : reportName) + (pages.size() > 1 ? " " + (i + 1) : "");
                // A failure throws from publishReport and stops the pages that come after it.
                publishReport(projectLocationInfo, controller.getPageReportGenerator(projectService, pages.get(i)), reportTemplate, name);
            }
        });
    }

    @Override
    public void addPublishReportScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                              IReportTemplate reportTemplate, String reportName) {
        // As above, the controller must be a SiteScanApplicationController.
        SiteScanApplicationController controller = (SiteScanApplicationController) applicationController;
        // The report covers the whole project and is published under the given name beside the
        // project file.
        runOnProjectFile(projectLocationInfo, (projectService, save) ->
                publishReport(projectLocationInfo, controller.getReportGenerator(projectService, false), reportTemplate, reportName));
    }

    /** Exports the project's pages through the export template (its number in the list) to a CSV file beside the project. */
    @Override
    public void addExportTemplateScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                               Long templateId, String fileName) {
        // The controller must be a SiteScanApplicationController.
        SiteScanApplicationController controller = (SiteScanApplicationController) applicationController;
        // The template is looked up by its position in the list when the task is set up, so an id
        // outside the list throws on the calling thread before the project is read.
        ExportTemplate template = controller.getParameters().getExportTemplatesList().get(templateId.intValue());
        runOnProjectFile(projectLocationInfo, (projectService, save) -> {
            try {
                // Every page of the project is exported as CSV with the chosen template.
                String csv = new SiteScanExporter().export(projectService.getResourcesService().getPages(),
                        new ExportSettings(ExportType.CSV, template), projectService);
                // A null file name gives the template's name with ".csv" added, so a template
                // named "Pages" is written as Pages.csv.
                String name = fileName != null ? fileName : template.getName() + ".csv";
                // Written as UTF-8 into the project's folder, replacing any existing file of that
                // name.
                Files.write(new File(projectFolder(projectLocationInfo), name).toPath(), csv.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Any failure, whether in the export or in the write, is rethrown unchecked with
                // the project path.
                throw new IllegalStateException("The export failed: " + projectLocationInfo.getProjectPath(), e);
            }
        });
    }

    /** Copies the generated report (its page and resources) to a folder of the report's name beside the project file. */
    private static void publishReport(ProjectLocationInfo projectLocationInfo, CommonWidgetReportGenerator generator,
                                      IReportTemplate reportTemplate, String reportName) {
        try {
            // The template must also be an IWidgetReportSettings, or the cast throws and is
            // wrapped below.
            File report = generator.generate((IWidgetReportSettings) reportTemplate);
            File target = new File(projectFolder(projectLocationInfo), reportName);
            // The whole folder holding the generated report file is copied, so its resources
            // travel with it; files already in the target folder with the same names are
            // overwritten.
            FileUtils.copyDirectory(report.getParentFile(), target);
        } catch (Exception e) {
            // Every failure, including a generation failure or a failed cast, becomes an unchecked
            // exception with the project path.
            throw new IllegalStateException("The report failed: " + projectLocationInfo.getProjectPath(), e);
        }
    }

    private static File projectFolder(ProjectLocationInfo projectLocationInfo) {
        // The path is made absolute first so that a bare relative name such as "site" still yields
        // a parent, the working directory, instead of null.
        return new File(projectLocationInfo.getProjectPath()).getAbsoluteFile().getParentFile();
    }

    /**
     * Runs the task on the project of the file: on its open panel where it is open (the user saves it), else on
     * the project read from the file, which is saved back once the task has ended well, where the edition allows saving.
     */
    private void runOnProjectFile(ProjectLocationInfo projectLocationInfo,
                                  BiConsumer<WebsiteAuditorProjectService, Runnable> task) {
        // The controller must be a SiteScanApplicationController, or the cast throws.
        SiteScanApplicationController controller = (SiteScanApplicationController) applicationController;
        File file = new File(projectLocationInfo.getProjectPath());
        ProjectLocation location = new ProjectLocation(file);
        // Looks up a tab already showing the project at this location.
        SiteScanProjectPanelController open = controller.getProjectsTab().getTab(location);
        if (open != null) {
            // The open project's own service is used and no save step is given, so the task
            // changes the project the user is working on.
            task.accept((WebsiteAuditorProjectService) open.getProjectService(), null);
            return;
        }
        try {
            // Loading happens on the calling thread, before the task is queued.
            WebsiteAuditorProject project = controller.getProjectLoaderSaverManager().loadProject(location);
            // A new service wraps the loaded project; it is not shown in any tab, and the project
            // is written back only by the save step below.
            WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, controller,
                    controller.getEventPublisherSubscriber());
            task.accept(projectService, () -> {
                // The edition is checked at save time, not when the task is queued; where saving
                // is refused, the task's result stays in memory only.
                if (!LicenseTypeUtils.isAllowed(controller::getLicenseType, AbstractLicenseType.SAVE_PROJECT, controller)) {
                    return;
                }
                try {
                    // The project is written back to the same file it was read from.
                    controller.getProjectLoaderSaverManager().saveProject(project, file);
                } catch (IOException e) {
                    // A save failure is logged rather than thrown, since the step runs as an
                    // activation after the task.
                    logger.warn("the project could not be saved: " + file, e);
                }
            });
        } catch (IOException e) {
            // A load failure is thrown unchecked on the calling thread, and no task is queued.
            throw new UncheckedIOException("The project could not be read: " + file, e);
        }
    }

    private UpdateProjectDomainFactorsCompositeOperation createDomainDataOperation(WebsiteAuditorProjectService projectService) {
        // A new domain-factor operation for the project, using the connection settings current at
        // this moment.
        return new UpdateProjectDomainFactorsCompositeOperation(projectService.getProject(), connectionSettings.get());
    }

    private CrawlerContext createCrawlerContext(WebsiteAuditorProjectService projectService) {
        // Crawling settings are created fresh from the project for each task.
        ISiteCrawlingSettings crawlingSettings = projectService.createCrawlingSetting();
        // The project URL is the crawl's root.
        return new CrawlerContext(projectService.getProjectUrl(), crawlingSettings,
                getCrawlerConnectionSettings(connectionSettings.get(), crawlingSettings));
    }

    private OrganicSearchOperationSettings createOrganicSearchSettings(WebsiteAuditorProjectService projectService,
                                                                       Supplier<Collection<UnicodeURL>> urls) {
        PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
        // The settings share the URL supplier given, so the URLs are read only when the operation
        // asks for them.
        return new OrganicSearchOperationSettings(connectionSettings.get(), applicationController.getServerRequestInfo(),
                applicationController.getLivePlanProvider(),
                new ThreadSafeTokenHolder(applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder()),
                pageAnalysisService.getCountry(), pageAnalysisService.getDeviceType(), urls,
                () -> new ArrayList<>(), ScopeType.URL);
    }

    /**
     * Queues the operation; while it waits and runs, the project holds the task type's lock. Once it
     * has run well, the result goes to the apply step, then the activation runs on the dispatch
     * thread.
     */
    private <O extends Operation> void addTask(O operation, TaskType taskType, WebsiteAuditorProjectService projectService,
                                               Consumer<? super O> apply, @Nullable Runnable activation) {
        // Wraps a bare task type in a SimpleTaskInfo so both overloads take the same path.
        addTask(operation, new SimpleTaskInfo(taskType), projectService, apply, activation);
    }

    private <O extends Operation> void addTask(O operation, ITaskInfo taskInfo, WebsiteAuditorProjectService projectService,
                                               Consumer<? super O> apply, @Nullable Runnable activation) {
        // The type from the task info chooses the lock and tells the task manager which kind of
        // task this is.
        TaskType taskType = taskInfo.getTaskType();
        // a page analysis is locked by its page, as Page Audit asks before it queues another
        TaskLock lock = taskInfo instanceof UpdatePageAnalysisTaskInfo
                ? new UpdatePageAnalyzeLock(taskType, projectService.getProjectId(), ((UpdatePageAnalysisTaskInfo) taskInfo).getPage())
                : new ProjectTypedTaskLock(taskType, projectService.getProjectId());
        // Without a controller there is no task manager, and the task runs unseen by the user.
        TaskManager taskManager = applicationController != null ? applicationController.getTaskManager() : null;
        // The task carries the project id and the project URL as text, and ALWAYS_TRUE is the
        // apply mode handed to the task manager.
        TypedTask task = new TypedTask(taskInfo, new TypedTask.ProjectInfo(projectService.getProjectId(),
                String.valueOf(projectService.getProjectUrl())), operation, TypedTask.NeedApplyMode.ALWAYS_TRUE);
        // The task is registered on the calling thread, before it is queued to run.
        if (taskManager != null) {
            taskManager.addTask(task);
        }
        // The lock shows as queued from the moment the task is submitted, even while an earlier
        // task is still running.
        setLock(lock, LockState.QUEUED);
        executor.execute(() -> {
            // Set on the task thread when it takes this task; setLock posts the change to the
            // dispatch thread.
            setLock(lock, LockState.RUNNING);
            try {
                if (taskManager != null) {
                    taskManager.taskStarted(task);
                }
                // Runs to the end on the task thread, which holds back every later task until it
                // is done.
                operation.run();
                // Only a failure that carries an exception is logged; a failed operation without
                // one passes on silently.
                if (!operation.isSuccess() && operation.getException() != null) {
                    logger.warn("task failed", operation.getException());
                }
                // With a task manager, the future from taskFinished decides whether the result is
                // applied; without one, it is simply whether the operation succeeded.
                CompletableFuture<Boolean> applied = taskManager != null ? taskManager.taskFinished(task)
                        : CompletableFuture.completedFuture(operation.isSuccess());
                // The apply step and the activation run only on true; the apply step runs on
                // whichever thread completes the future, which is why most apply consumers here
                // post their work to the dispatch thread themselves.
                applied.thenAccept(yes -> {
                    if (yes) {
                        apply.accept(operation);
                        if (activation != null) {
                            ThreadSafeUtil.runInDispatchThread(activation);
                        }
                    }
                }).exceptionally(e -> {
                    logger.warn("the task's result could not be applied", e);
                    return null;
                });
                // An empty invokeAndWait makes the task thread wait for the dispatch thread only
                // when the decision was already made; when the manager's future is still pending,
                // the thread goes straight on and the next task may start before this result is
                // applied.
                if (applied.isDone()) {
                    // the result goes to the project on the dispatch thread before the next task reads the project
                    ThreadSafeUtil.invokeAndWait(() -> { });
                }
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the executor's thread keeps the interrupted
                // status.
                Thread.currentThread().interrupt();
            } finally {
                // In the finally block the lock is released whether the task succeeded, failed or
                // was interrupted, before the next task runs.
                setLock(lock, LockState.NO);
            }
        });
    }

    /**
     * Does nothing without a controller; with one, each state change is posted to the dispatch
     * thread, where the lock manager is updated.
     */
    private void setLock(TaskLock lock, LockState state) {
        if (applicationController != null) {
            TaskLockManager lockManager = applicationController.getLockerManager();
            ThreadSafeUtil.runInDispatchThread(() -> lockManager.lock(lock, state));
        }
    }
}
