/*
 * Declares the entry points through which work is queued. Each add method takes the project
 * service or a project location, plus the items to process, and most live-project variants take a
 * nullable activation. Scheduler variants take a ProjectLocationInfo and ScheduledTaskSettings
 * instead of a live project service. Only the custom search method returns a value, an Operation.
 */
package com.calnobex.websiteauditor.service.task;

import com.calnobex.commons.application.modules.commands.execution.ScheduledTaskService;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Runs the background tasks of the open projects (crawl, page and resource updates, Page Audit,
 * keyword map) and of the scheduler. A task applies its result to the project when it ends well,
 * then runs the given activation, which shows the result.
 */
public interface WebsiteAuditorTaskService extends ScheduledTaskService {

    void addRebuildSiteStructureTask(WebsiteAuditorProjectService projectService, @Nullable Runnable activation);

    /**
     * Takes no activation, so callers get no hook after the keyword map data is applied.
     */
    void addUpdateKeywordMapDataTask(WebsiteAuditorProjectService projectService, Collection<String> keywords);

    /**
     * Shares its repository and data-group arguments with addUpdatePageDataGroupSchedulerTask,
     * adding the entities getter, activation and sitemap flag.
     */
    void addUpdatePageDataGroupTask(WebsiteAuditorProjectService projectService,
                                    DataGroupSettingsRepository<PageDataGroup> settingsRepository,
                                    Collection<PageDataGroup> dataGroups, EntitiesGetter entitiesGetter,
                                    @Nullable Runnable activation, boolean updateSitemap);

    /**
     * Crawls the project's site again, handing each page's source to the searcher (a custom search).
     *
     * @return the search's operation, which stops the search where it is stopped
     */
    com.calnobex.commons.modules.concurrent.util.operations.Operation addCustomSearchTask(WebsiteAuditorProjectService projectService,
            com.calnobex.websiteauditor.data.CustomSearchType searchType, String searchText,
            com.calnobex.websiteauditor.data.api.ICustomSearcher searcher);

    void addUpdateResourcesTask(WebsiteAuditorProjectService projectService, List<IResource> resources,
                                @Nullable Runnable activation, boolean buildHreflangReport);

    void addUpdateDomainDataTask(WebsiteAuditorProjectService projectService, @Nullable Runnable activation);

    /**
     * Takes a single page, unlike addUpdateResourcesTask, which takes a list of resources.
     */
    void addUpdatePageAndCompetitorsTask(WebsiteAuditorProjectService projectService, IPage page, @Nullable Runnable activation);

    /**
     * factorTypes accepts any list of factor types whose values are Comparable.
     */
    void addUpdateContentOptimizationTask(WebsiteAuditorProjectService projectService, IPage page,
                                          List<? extends SearchEngineFactorType<? extends Comparable>> factorTypes, @Nullable Runnable activation);

    /**
     * Takes the same arguments as addUpdateContentOptimizationTask; the two differ only by name.
     */
    void addUpdateContentOptimizationAndTechnicalFactorsTask(WebsiteAuditorProjectService projectService, IPage page,
                                                             List<? extends SearchEngineFactorType<? extends Comparable>> factorTypes, @Nullable Runnable activation);

    /**
     * Scheduler counterpart of addRebuildSiteStructureTask, identified by project location rather
     * than a project service, and without an activation.
     */
    void addRebuildSiteStructureSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings);

    /**
     * Scheduler counterpart of addUpdatePageDataGroupTask: the same repository and groups, but no
     * entities getter, activation or sitemap flag.
     */
    void addUpdatePageDataGroupSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                             DataGroupSettingsRepository<PageDataGroup> settingsRepository,
                                             Collection<PageDataGroup> dataGroups);

    /**
     * Pages are given as URL strings together with the report's template and name, rather than as
     * IPage objects.
     */
    void addPagePublishReportScheduledTaskService(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                                  IReportTemplate reportTemplate, List<String> pageUrls, String reportName);
}
