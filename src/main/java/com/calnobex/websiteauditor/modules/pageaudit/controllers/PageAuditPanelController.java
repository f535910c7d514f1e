/*
 * Drives the page audit panel. On each refresh it computes the page's factor model in a blocking
 * dialog and wraps it in a lock-checking model. It then pushes the optimization rate and
 * per-status toggle totals to the view and binds listeners that invalidate the panel. Those
 * listeners fire on task-lock changes, on page, crawler or sitemap events, and on search engine
 * changes. The split pane's children read the model through getDataModel, and the status toggle
 * filter through getShowFactorTypesPredicate. released() unbinds every holder and resets the model
 * to an empty one.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.siteaudit.data.ShowAuditFactorTypeManager;
import com.calnobex.sitescan.modules.siteaudit.view.AuditStatusTypeToggleButton;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.data.CheckingPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.IPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModelFactory;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditModelDataProvider;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsTabController;
import com.calnobex.websiteauditor.modules.pageaudit.util.CalculatePageAuditFactorsModelOperation;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisUpdatedEvent;
import com.calnobex.websiteauditor.service.event.SitemapUpdatedEvent;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.AnalyzedPageSearchEngineChangeBinder;
import com.google.common.base.Suppliers;

import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;

public class PageAuditPanelController extends PanelController implements PageAuditModelDataProvider, ShowAuditFactorTypeManager {
    /**
     * Holds the binder for the page-analysis task lock. It is unbound in released() along with the
     * other holders.
     */
    private final BinderHolder taskLockBinderHolder = new BinderHolder.SimpleBinderHolder();

    private final BinderHolder auditBinderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Receives the ProjectEventBinder through its super constructor.
     */
    private final BinderHolder resultBinderHolder = new BinderHolder.SimpleBinderHolder();

    private final BinderHolder searchEngineBinderHolder = new BinderHolder.SimpleBinderHolder();


    /**
     * Starts as an empty plain model, so getDataModel has something to return before the first
     * refresh; released() restores this state.
     */
    private IPageAuditFactorsModel factorsModel = new PageAuditFactorsModel();

    private PageAuditPanelView view;

    private PageAuditSplitPaneController splitPaneController;

    @Override
    protected void initController() throws Exception {
        // The lambda reads the view field when it is called, to insert the split pane container
        // into the panel.
        splitPaneController = addChildContainerHandler(PageAuditSplitPaneController.class, container -> view.addPageAuditSplitContainer(container));
    }

    @Override
    protected LocalizedPanel createView() {
        view = new PageAuditPanelView();
        // All toggle buttons share one listener, so any status toggle click makes the factors tab
        // reload and re-apply the status predicate.
        ActionListener listener = e -> invalidateFactorsTab();
        view.getAuditStatusToggleButtons().forEach(button -> button.addActionListener(listener));
        return view;
    }

    /**
     * Assumes the split pane's left-top child is a PageAuditFactorsTabController; any other type
     * makes this cast throw.
     */
    private void invalidateFactorsTab() {
        ((PageAuditFactorsTabController)splitPaneController.getLeftTopController()).invalidateData();
    }


    @Override
    public Predicate<AuditStatusType> getShowFactorTypesPredicate() {
        Set<AuditStatusType> showTypes = view.getAuditStatusToggleButtons()
                .stream()
                .filter(AbstractButton::isSelected)
                .map(AuditStatusTypeToggleButton::getAuditStatusType)
                .collect(Collectors.toSet());

        // No selected toggle means every status is shown. For example, with only one toggle
        // selected, only that button's status passes.
        return showTypes.isEmpty() ? t -> true : showTypes::contains;
    }

    @Override
    protected void refreshData() {
        WebsiteAuditorPage page = getPage();
        WebsiteAuditorProjectService projectService = getProjectService();
        SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();

        PageAuditFactorsModelFactory pageAuditFactorsModelFactory = new PageAuditFactorsModelFactory(projectService);

        // The calculation runs inside a dialog, and its model is read right after show returns, so
        // this relies on the dialog having completed the operation.
        CalculatePageAuditFactorsModelOperation loader = new CalculatePageAuditFactorsModelOperation(pageAuditFactorsModelFactory, page);
        SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
        dialogController.show(loader);

        TaskLockManager lockerManager = applicationController.getLockerManager();
        // Wraps the computed model with the lock manager, project id and page URL of this page.
        factorsModel = new CheckingPageAuditFactorsModel(
                loader.getPageAuditFactorsModel(),
                lockerManager,
                projectService.getProjectId(),
                page.getUrl());

        view.setOptimizationRate(page.getOptimizationRate());
        // Toggle totals are taken from the new model, so they match what the tabs will display.
        updateToggleCounts(factorsModel);

        // Listeners are bound after the model is replaced, so any invalidation they trigger sees
        // the new model.
        bindPageEvents(page);
    }


    @Override
    protected void released() {
        // All four holders are unbound before the model is reset.
        Binder.unbind(taskLockBinderHolder);
        Binder.unbind(auditBinderHolder);
        Binder.unbind(resultBinderHolder);
        Binder.unbind(searchEngineBinderHolder);

        factorsModel = new PageAuditFactorsModel();
    }

    @Override
    public IPageAuditFactorsModel getDataModel() {
        return factorsModel;
    }

    private void bindPageEvents(WebsiteAuditorPage page) {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        EventPublisherSubscriber publisherSubscriber = applicationController.getEventPublisherSubscriber();
        TaskLockManager lockerManager = applicationController.getLockerManager();

        // The split pane is invalidated at once to pick up the new model; the lock binder below
        // repeats this whenever the lock state changes.
        invalidateSplitPane();

        // Watches the update-page-analysis lock for this project and page URL.
        new SimpleAwtTaskLockBinder(
                taskLockBinderHolder,
                lockerManager,
                (lock, state) -> invalidateSplitPane(),
                new TaskLock[]{new UpdatePageAnalyzeLock(
                        WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS,
                        getProjectService().getProjectId(),
                        page.getUrl())});

        // The constructor subscribes the handlers itself and registers with resultBinderHolder, so
        // no reference needs to be kept here.
        new ProjectEventBinder(publisherSubscriber, getProjectService(), page);

        // The page supplier always returns this same page; a search engine change invalidates the
        // whole panel, not just the split pane.
        new AnalyzedPageSearchEngineChangeBinder(
                searchEngineBinderHolder,
                publisherSubscriber,
                getProjectService(),
                Suppliers.ofInstance(page),
                PageAuditPanelController.this::invalidateData);
    }

    private void invalidateSplitPane() {
        splitPaneController.invalidateData();
    }

    private void updateToggleCounts(IPageAuditFactorsModel dataModel) {
        view.getAuditStatusToggleButtons()
                .forEach(button -> button.setCount(countByStatus(button.getAuditStatusType(), dataModel)));
    }

    /**
     * Sums result values rather than counting factors. Factors without a result are skipped. For
     * example, two factors of the given status with values 3 and 1 give 4.
     */
    private static int countByStatus(AuditStatusType statusType, IPageAuditFactorsModel dataModel) {
        return dataModel.getFactorTypes().stream()
                .map(dataModel::getFactorResult)
                .filter(Objects::nonNull)
                .map(PageAuditResultView::getAuditResult)
                .filter(auditResult -> auditResult.getAuditStatusType() == statusType)
                .mapToInt(PageAuditResult::getResultValue)
                .sum();
    }

    private WebsiteAuditorProjectService getProjectService() {
        // Fetches the provider through getNotNullProvider and casts its service to the website
        // auditor type.
        return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
    }

    private WebsiteAuditorPage getPage() {
        return ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
    }

    /**
     * Subscribes three project event handlers on construction; unbind removes the same instances,
     * which is why they are kept in fields.
     */
    private class ProjectEventBinder extends Binder {
        private final EventSubscriber subscriber;

        private final ProjectHandler<PageAnalysisUpdatedEvent> pageAnalysisHandler;
        private final ProjectHandler<CrawlerDataUpdatedEvent> crawlerDataHandler;
        private final ProjectHandler<SitemapUpdatedEvent> sitemapHandler;

        private ProjectEventBinder(EventSubscriber subscriber, WebsiteAuditorProjectService projectService, WebsiteAuditorPage page) {
            super(resultBinderHolder);
            this.subscriber = subscriber;
            pageAnalysisHandler = new ProjectHandler<>(projectService.getProjectId(),
                    (PageAnalysisUpdatedEvent e) -> {
                        // Page analysis events invalidate only when they concern this page, while
                        // crawler and sitemap events invalidate for any page.
                        if (e.getPage().equals(page)) {
                            PageAuditPanelController.this.invalidateData();
                        }
                    });
            subscriber.subscribe(PageAnalysisUpdatedEvent.class, pageAnalysisHandler);
            crawlerDataHandler = new ProjectHandler<>(projectService.getProjectId(),
                    (CrawlerDataUpdatedEvent event) -> PageAuditPanelController.this.invalidateData());
            subscriber.subscribe(CrawlerDataUpdatedEvent.class, crawlerDataHandler);
            sitemapHandler = new ProjectHandler<>(projectService.getProjectId(),
                    (SitemapUpdatedEvent event) -> PageAuditPanelController.this.invalidateData());
            subscriber.subscribe(SitemapUpdatedEvent.class, sitemapHandler);
        }

        @Override
        protected void unbind() {
            // Each unsubscribe passes the same event class and handler instance used to subscribe.
            subscriber.unsubscribe(PageAnalysisUpdatedEvent.class, pageAnalysisHandler);
            subscriber.unsubscribe(CrawlerDataUpdatedEvent.class, crawlerDataHandler);
            subscriber.unsubscribe(SitemapUpdatedEvent.class, sitemapHandler);
        }
    }
}
