/*
 * Builds and holds the services of one open project. The constructor wires them up once over the
 * same project object, and the services that publish events share one publisher bound to this
 * project's id. The other methods either return one of these services or pass straight through to
 * the project data, so the changes they make land in the project itself.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisServiceImpl;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.service.resource.ResourcesServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of one open project, built over its stored data; every change they make is
 * published as an event of this project.
 */
public class WebsiteAuditorProjectServiceImpl implements WebsiteAuditorProjectService {

    /**
     * The one project object that every sub-service is built over.
     */
    private final WebsiteAuditorProject project;
    private final ResourcesService resourcesService;
    private final SitemapService sitemapService;
    private final LocalizationModuleService localizationModuleService;
    private final PageAnalysisService pageAnalysisService;
    private final GraphService graphService;
    private final WAPageSpeedService pageSpeedService;

    public WebsiteAuditorProjectServiceImpl(WebsiteAuditorProject project, LicenseTypeProvider licenseTypeProvider,
                                            EventPublisher eventPublisher) {
        this.project = project;
        // Wraps the application's publisher with this project's id. Sitemap, resources,
        // localization and page analysis all share it, so their events carry this project's id.
        ProjectEventPublisher projectEventPublisher = new ProjectEventPublisher(eventPublisher, project.getProjectId());
        // Built first, because the localization, page analysis and graph services take it as
        // input.
        this.resourcesService = new ResourcesServiceImpl(licenseTypeProvider, project, projectEventPublisher);
        this.sitemapService = new SitemapServiceImpl(project, projectEventPublisher);
        // Needs both the resources and sitemap services, so it comes after them.
        this.localizationModuleService = new LocalizationModuleServiceImpl(projectEventPublisher, project, resourcesService, sitemapService);
        this.pageAnalysisService = new PageAnalysisServiceImpl(project, resourcesService, projectEventPublisher);
        this.graphService = new GraphServiceImpl(project, resourcesService);
        // Takes nothing from the project: its settings start fresh for each project service.
        this.pageSpeedService = new WAPageSpeedServiceImpl();
    }

    @Override
    public ProjectId getProjectId() {
        return project.getProjectId();
    }

    @Override
    public WebsiteAuditorProject getProject() {
        return project;
    }

    @Override
    public UnicodeURL getProjectUrl() {
        return project.getProjectUrl();
    }

    @Override
    public UnicodeURL getDomain() {
        return project.getDomain();
    }

    @Override
    public ResourcesService getResourcesService() {
        return resourcesService;
    }

    @Override
    public PageAnalysisService getPageAnalysisService() {
        return pageAnalysisService;
    }

    @Override
    public SitemapService getSitemapService() {
        return sitemapService;
    }

    @Override
    public LocalizationModuleService getLocalizationModuleService() {
        return localizationModuleService;
    }

    @Override
    public GraphService getGraphService() {
        return graphService;
    }

    @Override
    public WAPageSpeedService getPageSpeedService() {
        return pageSpeedService;
    }

    @Override
    public IPopularityHistoryMap getDomainPopularityHistoryMap() {
        return project.getDomainPopularityHistoryMap();
    }

    @Override
    public List<String> getTagsList() {
        return project.getTagsList();
    }

    @Override
    public List<IWorkspace> getTfIdfWorkspaces() {
        // With no workspace data, an empty list is returned. Otherwise the list is copied, so the
        // caller can change it without touching the project's own list.
        return project.getTfIdfWorkspaces() == null ? new ArrayList<>()
                : new ArrayList<>(project.getTfIdfWorkspaces().getWorkspacesList());
    }

    @Override
    public ISiteCrawlingSettings createCrawlingSetting() {
        // Reads the project's crawling settings on each call.
        return project.getCrawlingSettings();
    }

    @Override
    public void setRobotsTxtContent(String robotsTxtContent) {
        project.setRobotsTxtContent(robotsTxtContent);
    }

    @Override
    public void updateCrawlingStatistics(long operationTime, int resourcesCount) {
        // Both figures go onto the project's crawling statistics object; the operation time is
        // stored as the last estimated time.
        project.getCrawlingStatistics().setLastEstimatedTime(operationTime);
        project.getCrawlingStatistics().setLastFoundUrlsCount(resourcesCount);
    }
}
