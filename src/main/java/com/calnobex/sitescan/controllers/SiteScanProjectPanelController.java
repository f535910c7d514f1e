/*
 * Controller of one project's panel that feeds shared modules from the loaded project: export,
 * which supplies the exporter and the selected, shown or all pages; search-engine selection, which
 * edits the project's used and regional engine lists; and keyword search updates. Menu actions
 * open the preferences dialog at a given settings path. On registration it subscribes to
 * device-type and country index events for this project only and clears keyword metrics and
 * indexed search-engine data when either fires. Apart from getReportProjectData, the methods that
 * read the project need one to be loaded.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.modules.export.controllers.ExportGetListScopeWizardPanelController;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.report.controllers.ReportProjectPanelController;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.application.service.event.IndexDeviceTypeUpdatedEvent;
import com.calnobex.commons.application.service.event.ProjectAutoClosableEventSubscriber;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.sitescan.controllers.props.SiteScanPropsDialogController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;
import com.calnobex.sitescan.data.SiteScanExporter;
import com.calnobex.sitescan.modules.pagestab.controller.WebSitePagesPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordSearchesUpdater;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordSearchesUpdaterImpl;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordSearchesUpdaterProvider;
import com.calnobex.websiteauditor.controllers.props.WebsiteAuditorUseSearchEnginesDialogController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteScanProjectPanelController extends ReportProjectPanelController<SiteScanProjectTabController, WebsiteAuditorProject> implements UseSearchEngineListInfoProvider, SelectSearchEngineDialogClassProvider, SearchEngineAcceptorProvider, KeywordSearchesUpdaterProvider, ExportSupportedInfoProvider<IPage> {

    /**
     * Registers SiteScanProjectTabController as the sub-controller type; getProjectTabController
     * casts getSubController() back to it.
     */
    public SiteScanProjectPanelController() {
        super(SiteScanProjectTabController.class);
    }

    /**
     * No button state is kept in sync by this panel, so the call has no effect.
     */
    @Override
    public void setButtonsEnabled() {
    }

    @Override
    public SiteScanProjectTabController getProjectTabController() {
        return (SiteScanProjectTabController) super.getSubController();
    }

    @Override
    public ReportProjectData getReportProjectData() {
        // Returns null instead of throwing when no project is loaded.
        WebsiteAuditorProject project = getProject();
        return project != null ? project.getReportProjectData() : null;
    }

    public void exportWebSiteData() {
        ExportWizardDialogController wizard = createDialog(ExportWizardDialogController.class);
        wizard.setExportTemplateAdditionalControllerClass(ExportGetListScopeWizardPanelController.class);
        wizard.show();
    }

    @Override
    public Exporter<IPage> getExporter() {
        // A fresh SiteScanExporter is made per call, so nothing carries over between exports.
        return new SiteScanExporter();
    }

    /** The pages selected in the pages table. */
    @Override
    public List<IPage> getSelectedRecords(boolean isEncoded) {
        WebSitePagesPanelController pagesPanel = getSubController(WebSitePagesPanelController.class);
        // With no pages panel the result is an empty list; otherwise it is a new ArrayList, so a
        // caller may change it without touching the panel's selection.
        return pagesPanel != null ? new ArrayList<>(pagesPanel.getSelectedPages()) : Collections.emptyList();
    }

    /** The pages the pages table shows, after its quick search and filter. */
    @Override
    public List<IPage> getAllInTable(boolean isEncoded) {
        WebSitePagesPanelController pagesPanel = getSubController(WebSitePagesPanelController.class);
        // Unlike getSelectedRecords, a missing pages panel falls back to every page in the project
        // rather than to an empty list.
        return pagesPanel != null ? new ArrayList<>(pagesPanel.getShownPages()) : getAllInProject(isEncoded);
    }

    @Override
    public List<IPage> getAllInProject(boolean isEncoded) {
        // A new list holding the project's pages, so changes to it leave the project's page list
        // alone.
        return new ArrayList<>(getProject().getWebsiteAuditorPageList().getList());
    }

    /**
     * Package-private because the menu bar controller in this package calls it; each show method
     * below opens settings at one path constant from SiteScanPropsTreeViewController.
     */
    void showCrawlerSettings() {
        showSettings(SiteScanPropsTreeViewController.SPIDER_OPTIONS);
    }

    public void showSitemapGenerationSettings() {
        showSettings(SiteScanPropsTreeViewController.SITEMAP_GENERATION_SETTINGS_PATH);
    }

    public void showSitemapDeliverySettings() {
        showSettings(SiteScanPropsTreeViewController.SITEMAP_DELIVERY_SETTINGS_PATH);
    }

    public void showSitemapFilenameSettings() {
        showSettings(SiteScanPropsTreeViewController.SITEMAP_FILENAME_SETTINGS_PATH);
    }

    public void showRobotsTxtSettings() {
        showSettings(SiteScanPropsTreeViewController.ROBOTSTXT_SETTINGS_PATH);
    }

    public void showGoogleAnalyticsSettings() {
        showSettings(SiteScanPropsTreeViewController.GOOGLE_ANALYTICS_SETTINGS_PATH);
    }

    public void showPreferredSearchEngineFactorsSettings() {
        showSettings(SiteScanPropsTreeViewController.USE_SEARCH_ENGINES_PAGE_FACTORS_SETTINGS_PATH);
    }

    public void showSearchEnginesApiKeysSettings() {
        showSettings(SiteScanPropsTreeViewController.SEARCH_ENGINES_API_KEYS_PATH);
    }

    @Override
    protected Class<? extends PropsDialogController> getPreferencesDialogController() {
        return SiteScanPropsDialogController.class;
    }

    @Override
    public List<SearchEngineType> getUseSearchEngineList() {
        // Used engines and regional engines are two separate lists on the project: addCustomSE and
        // removeCustomSE change the regional list, while addUsedSE, removeUsedSE and setAllUsedSE
        // change the used list.
        return getProject().getUseSearchEngineList().getList();
    }

    @Override
    public List<SearchEngineType> getRegionSearchEngineList() {
        return getProject().getRegionSearchEngineList().getList();
    }

    @Override
    public void addCustomSE(SearchEngineType se) {
        getProject().getRegionSearchEngineList().add(se);
    }

    @Override
    public void removeCustomSE(SearchEngineType se) {
        getProject().getRegionSearchEngineList().remove(se);
    }

    @Override
    public void addUsedSE(SearchEngineType se) {
        getProject().getUseSearchEngineList().add(se);
    }

    @Override
    public void setAllUsedSE(Iterable<SearchEngineType> types) {
        UseSearchEngineList list = getProject().getUseSearchEngineList();
        // Clearing first makes this a replace: a list of [A, B] given [C] ends as [C], not [A, B,
        // C].
        list.clear();
        list.addAll(types);
    }

    @Override
    public void removeUsedSE(SearchEngineType se) {
        getProject().getUseSearchEngineList().remove(se);
    }

    @Override
    public SearchEngineAcceptor getSearchEngineAcceptor() {
        return SearchEngineAcceptor.SUPPORTED_DIRECT;
    }

    @Override
    public SearchEngineAcceptor getPreferredSearchEngineAcceptor() {
        return SearchEngineAcceptor.DIRECT;
    }

    @Override
    public Class<? extends ButtonsDialogController> getSelectSEDialogClass() {
        return WebsiteAuditorUseSearchEnginesDialogController.class;
    }

    @Override
    protected void registerListeners(ProjectAutoClosableEventSubscriber subscriber) {
        // The project id is captured once, so each ProjectHandler reacts only to events for this
        // panel's project; both event types lead to the same clearSearchData call on the same
        // project service.
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) getProjectService();
        ProjectId projectId = projectService.getProjectId();

        subscriber.subscribe(IndexDeviceTypeUpdatedEvent.class, new ProjectHandler<>(projectId, (event) -> {
            clearSearchData(projectService);
        }));

        subscriber.subscribe(IndexCountryUpdatedEvent.class, new ProjectHandler<>(projectId, (event) -> {
            clearSearchData(projectService);
        }));
    }

    @Override
    public KeywordSearchesUpdater getKeywordSearchesUpdater(DialogControllerCreator dialogControllerCreator) {
        // Builds a new updater on each call from the project's page analysis service, the
        // application's connection settings, server request info and live plan provider, and the
        // SPS token holder wrapped in a ThreadSafeTokenHolder; both casts must match the running
        // controller and service types.
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();

        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) getProjectService();
        return new KeywordSearchesUpdaterImpl(
                projectService.getPageAnalysisService(),
                applicationController.getConnectionSettings(),
                applicationController.getServerRequestInfo(),
                applicationController.getLivePlanProvider(),
                new ThreadSafeTokenHolder(applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder()),
                dialogControllerCreator);
    }

    /**
     * Drops keyword metrics first and then indexed search-engine data; the service is the one
     * captured when the listeners were registered.
     */
    private void clearSearchData(WebsiteAuditorProjectService projectService) {
        projectService.getPageAnalysisService().clearKeywordMetrics();
        projectService.getResourcesService().clearIndexedSearchEngineData();
    }
}
