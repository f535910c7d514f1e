/*
 * Runs a page-audit panel for the current page. refreshData computes a factors model in a modal
 * operation dialog, wraps it in a lock-checking model, shows the page's optimization rate and
 * per-status counts on the toggle buttons, and then binds to the page's analysis lock and events.
 * While that lock is held, the rate and counts are blanked. When it is released, they are rebuilt
 * from the stored model. Subclasses decide which factor types count, and how filter changes and
 * content invalidation are redrawn; released() unbinds all three holders and installs a fresh
 * model.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.siteaudit.data.ShowAuditFactorTypeManager;
import com.calnobex.sitescan.modules.siteaudit.view.AbstractAuditStatusTypeToggleButton;
import com.calnobex.sitescan.modules.siteaudit.view.AuditStatusTypeToggleButton;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.data.CheckingPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.IPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModelFactory;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditModelDataProvider;
import com.calnobex.websiteauditor.modules.pageaudit.util.CalculatePageAuditFactorsModelOperation;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.AnalyzedPageSearchEngineChangeBinder;
import com.google.common.base.Suppliers;
import com.google.common.collect.Sets;

import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;

public abstract class AbstractPageAuditPanelController extends PanelController implements PageAuditModelDataProvider, ShowAuditFactorTypeManager {
    /**
     * Each holder is handed to one binder in bindPage (lock, page events, search-engine changes)
     * and unbound in released.
     */
    private final BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
    private final BinderHolder pageBinderHolder = new BinderHolder.SimpleBinderHolder();
    private final BinderHolder searchEngineBinderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Starts as a plain model so getDataModel and the lock callback have something to read before
     * refreshData. refreshData replaces it and released resets it.
     */
    private IPageAuditFactorsModel dataModel = new PageAuditFactorsModel();
    protected PageAuditPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new PageAuditPanelView(true);

        // One shared listener for every status button: any toggle calls onFilterChanged.
        ActionListener l = e -> onFilterChanged();
        for (AuditStatusTypeToggleButton button : view.getAuditStatusToggleButtons()) {
            button.addActionListener(l);
        }

        return view;
    }

    /**
     * Reassign data model and refresh UI.
     */
    protected void refreshData() {
        WebsiteAuditorPage currentPage = getCurrentPage();
        WebsiteAuditorProjectService projectService = getWebsiteAuditorProjectService();
        SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();

        PageAuditFactorsModelFactory factorsModelFactory = new PageAuditFactorsModelFactory(projectService);
        CalculatePageAuditFactorsModelOperation operation = new CalculatePageAuditFactorsModelOperation(factorsModelFactory, currentPage);
        // The result is read from the operation right after show returns, so this relies on show
        // running the calculation to completion first.
        SingleOperationDialogController controller = createDialog(SingleOperationDialogController.class);
        controller.show(operation);

        final TaskLockManager lockerManager = applicationController.getLockerManager();
        final IPageAuditFactorsModel realDataModel = operation.getPageAuditFactorsModel();
        // getDataModel serves this wrapper, built from the computed model, the lock manager, the
        // project id and the page URL, rather than the computed model itself.
        dataModel = new CheckingPageAuditFactorsModel(realDataModel, lockerManager, projectService.getProjectId(), currentPage.getUrl());

        view.setOptimizationRate(currentPage.getOptimizationRate());
        // Counts are taken from the wrapped model just stored in the field, the same one the lock
        // callback later recounts from.
        updateButtonCounts(dataModel);

        // Binding comes last, after the field and view are filled, because the lock callback fired
        // during binding reads dataModel and writes to the view.
        bindPage(currentPage);
    }

    /**
     * This method will be called when status filters changed.
     */
    protected abstract void onFilterChanged();

    /**
     * Invalidate factors UI
     */
    protected abstract void invalidateContent();

    /**
     * Update button statuses (like valid, errors, warn count) with new data
     *
     * @param dataModel the model
     */
    private void updateButtonCounts(IPageAuditFactorsModel dataModel) {
        // Each button gets countResults for its own status type, so only factor types accepted by
        // showsFactorType add to its number.
        view.getAuditStatusToggleButtons().forEach(button -> button.setCount(countResults(button.getAuditStatusType(), dataModel)));
    }

    @Override
    public Predicate<AuditStatusType> getShowFactorTypesPredicate() {
        Set<AuditStatusType> displayedAuditStatusTypes = view.getAuditStatusToggleButtons().stream()
                .filter(AbstractButton::isSelected)
                .map(AuditStatusTypeToggleButton::getAuditStatusType)
                .collect(Collectors.toSet());
        // With no button selected there is no filter and every status passes. For example, with
        // only the WARNING and ERROR buttons selected, the predicate is true for exactly those two
        // types.
        return displayedAuditStatusTypes.isEmpty() ? f -> true : displayedAuditStatusTypes::contains;
    }

    private void bindPage(WebsiteAuditorPage currentPage) {
        final ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        final EventPublisherSubscriber eventPublisherSubscriber = applicationController.getEventPublisherSubscriber();
        final TaskLockManager lockerManager = applicationController.getLockerManager();

        // Content is invalidated before rebinding, so the subclass redraws from the model
        // refreshData just installed.
        invalidateContent();

        UpdatePageAnalyzeLock updatePageAnalyzeLock = new UpdatePageAnalyzeLock(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS, getWebsiteAuditorProjectService().getProjectId(), currentPage.getUrl());
        // The lock set holds one UPDATE_PAGE_ANALYSIS lock for this project and URL.
        // onLockStateChanged receives the initial state, and the binder built by the supplier
        // forwards later state changes to it, ignoring the lock argument.
        lockerManager.initByStateAndBind(this::onLockStateChanged, Sets.<TaskLock>newHashSet(updatePageAnalyzeLock), () -> new SimpleAwtTaskLockBinder(lockBinderHolder, lockerManager, (l, b) -> onLockStateChanged(b), updatePageAnalyzeLock));

        // Page events and search-engine changes for this page both lead to invalidateData.
        new EventSubscriptionBinder(pageBinderHolder, eventPublisherSubscriber, getWebsiteAuditorProjectService(), currentPage, this::invalidateData);
        new AnalyzedPageSearchEngineChangeBinder(searchEngineBinderHolder, eventPublisherSubscriber, getWebsiteAuditorProjectService(), Suppliers.ofInstance(currentPage), this::invalidateData);
    }

    private void onLockStateChanged(LockState lockState) {
        // some task is running and all factors should be disabled
        if (lockState.isLock()) {
            // While locked, the rate shows 0 and each button shows N/A instead of a count.
            view.setOptimizationRate(0);
            view.getAuditStatusToggleButtons().forEach(AbstractAuditStatusTypeToggleButton::setNA);
            invalidateContent();
        } else {
            WebsiteAuditorPage currentPage = getCurrentPage();
            // The page is read from the provider again and may be null here, in which case the
            // rate falls back to 0.
            if (currentPage != null) {
                view.setOptimizationRate(currentPage.getOptimizationRate());
            } else {
                view.setOptimizationRate(0);
            }
            // Counts are rebuilt from the stored model, not recalculated, so they reflect the last
            // refreshData.
            updateButtonCounts(dataModel);
            invalidateContent();
        }
    }

    /**
     * @param factorType the factor type
     * @return True if the factor type UI is visible, false otherwise
     */
    protected abstract boolean showsFactorType(PageAuditFactorType factorType);

    /**
     * Count statuses of audit factors of the specified type in the data model
     *
     * @param type  the status type of interest
     * @param model the audit factors model whose detailed audit statuses are used for calculation
     * @return The sum of result values of the shown factors with the status type specified.
     */
    private int countResults(AuditStatusType type, IPageAuditFactorsModel model) {
        // Sums result values rather than counting factors. Shown types with no result are skipped.
        // For example, two shown WARNING results with values 2 and 3 plus one ERROR give a WARNING
        // count of 5.
        return model.getFactorTypes().stream()
                .filter(this::showsFactorType)
                .map(model::getFactorResult)
                .filter(Objects::nonNull)
                .map(PageAuditResultView::getAuditResult)
                .filter(r -> r.getAuditStatusType() == type)
                .mapToInt(PageAuditResult::getResultValue)
                .sum();
    }

    @Override
    protected void released() {
        // All three holders are unbound, so the bindings made in bindPage are detached when the
        // panel is released.
        Binder.unbind(lockBinderHolder);
        Binder.unbind(pageBinderHolder);
        Binder.unbind(searchEngineBinderHolder);
        dataModel = new PageAuditFactorsModel();
    }

    @Override
    public IPageAuditFactorsModel getDataModel() {
        return dataModel;
    }

    protected WebsiteAuditorProjectService getWebsiteAuditorProjectService() {
        // The provider's project service is cast to WebsiteAuditorProjectService; any other
        // service type throws ClassCastException.
        return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
    }

    protected WebsiteAuditorPage getCurrentPage() {
        return ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();

    }
}
