/*
 * Drives the site audit panel: it builds the view, wires the scheduler, rebuild and status-filter
 * buttons, and hosts a split pane of factor chooser and details card. It exposes the current
 * factor model through getDataModel(). Each refresh runs the factor calculation in a dialog and
 * wraps the result together with the task lock manager. It then updates the per-status counts on
 * the toggle buttons and binds lock and table listeners. Three binder holders keep the table,
 * data-lock and rebuild-lock bindings apart, so released() can unbind every one of them and reset
 * the model.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.data.lazytablelistener.SimpleInvokeLaterTableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.sitescan.crawling.settings.data.CrawlingSettingsPojoProvider;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorsModelFactory;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.ResourcesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.SiteAuditModelDataProvider;
import com.calnobex.sitescan.modules.siteaudit.data.CalculateSiteAuditFactorsModelOperation;
import com.calnobex.sitescan.modules.siteaudit.data.CheckingSiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.data.ISiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.data.ShowAuditFactorTypeManager;
import com.calnobex.sitescan.modules.siteaudit.data.SiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.view.AuditStatusTypeToggleButton;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SiteAuditPanelController extends PanelController implements CrawlingSettingsPojoProvider, SiteAuditModelDataProvider,
		ShowAuditFactorTypeManager {

	/**
	 * Holds the ProjectDataBinder, which listens to the project's pages, resources and domain
	 * popularity history tables.
	 */
	private final BinderHolder settingsBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Holds the lock binder that refreshes the split pane or recalculates the audit when a rebuild
	 * or update task lock changes.
	 */
	private final BinderHolder dataBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Holds the lock binder that keeps the rebuild button's lock state in step with the
	 * REBUILD_PROJECT lock.
	 */
	private final BinderHolder rebuildLockBinderHolder = new BinderHolder.SimpleBinderHolder();

	/**
	 * Starts as a fresh model so getDataModel() has something to return before the first refresh;
	 * refreshData() replaces it and released() resets it.
	 */
	private ISiteAuditFactorsModel dataModel = new SiteAuditFactorsModel();
	private SiteAuditPanelView siteAuditPanelView;

	/**
	 * Assigned in initController(); invalidateChooserData() and the lock callbacks dereference it,
	 * so they must not run before that.
	 */
	private SiteAuditSplitPaneController splitPaneController;

	/** Flow flag the older site-audit panels read in their loops; it stays false, so they run to the end. */
	public static boolean earlyExit;

	@Override
	protected LocalizedPanel createView() {
		// Kept in a field because the toggle buttons and the rebuild lock holder are read again on
		// every refresh and by the filter predicate.
		siteAuditPanelView = new SiteAuditPanelView();

		siteAuditPanelView.getScheduledButton()
				.addActionListener(ErrorProofActionListener.newInstance(this::reconfigureScheduler));

		siteAuditPanelView.getRebuildProjectButtonLockHolder()
				.addActionListener(e -> rebuildSiteScanProject());

		// One listener is shared by all status toggles: changing the filter only invalidates the
		// chooser, and the factor model is not recalculated.
		ActionListener actionListener = e -> invalidateChooserData();
		siteAuditPanelView.getAuditStatusToggleButtons()
				.forEach(button -> button.addActionListener(actionListener));
		return siteAuditPanelView;
	}

	/**
	 * Called by the older factor list with the pages and factors it found not yet checked: the older screen offered
	 * them in a "check not yet checked" bar, which this view doesn't have (its factors are re-checked from Site Audit's
	 * own update), so there is nothing to show here.
	 */
	public void setDataForUpdate(Collection<WebsiteAuditorPage> pages,
			Collection<SearchEngineFactorType<? extends Comparable>> factorTypes) {
	}

	/**
	 * Called by the older explanation panel once it switches between details and recommendation: here each
	 * details panel holds its own quick search, shown and hidden with it, so the panel has none to show or hide.
	 */
	public void checkQuickFilter() {
	}

	private void reconfigureScheduler() {
		((ApplicationControllerImpl)getApplicationController()).configureScheduler();
	}

	/**
	 * Needs splitPaneController, so this works only once initController() has run.
	 */
	private void invalidateChooserData() {
		((SiteAuditFactorsChooserPanelController)splitPaneController.getLeftTopController()).invalidateData();
	}

	@Override
	protected void initController() {
		// Forces the view to exist first, because the child container callback below adds the
		// split container into siteAuditPanelView.
		getView();
		splitPaneController = addChildContainerHandler(SiteAuditSplitPaneController.class,
				container -> siteAuditPanelView.addSiteAuditSplitContainer(container));
	}

	@Override
	public CrawlingSettings getSettings() {
		// Builds a new CrawlingSettings from the current project's crawling settings on every
		// call.
		return new CrawlingSettings(getWebsiteProject().getCrawlingSettings());
	}

	private void rebuildSiteScanProject() {
		getNotNullProvider(SiteScanProjectTabController.class).rebuildProject();
	}

	@Override
	protected void refreshData() throws Exception {
		// The steps run in order: the factors are calculated, the model is wrapped, the counts are
		// updated, the split pane is invalidated, and then the lock and table bindings are made.
		TaskLockManager lockerManager = ((ApplicationControllerImpl)getApplicationController()).getLockerManager();

		WebsiteAuditorProjectService projectService = getProjectService();
		SingleOperationDialogController dialog = createDialog(SingleOperationDialogController.class);
		CalculateSiteAuditFactorsModelOperation factorsOperation =
				new CalculateSiteAuditFactorsModelOperation(new SiteAuditFactorsModelFactory(projectService));
		try {
			dialog.show(factorsOperation);

			// The calculated model is read only after dialog.show has returned, and it is wrapped
			// with the lock manager and this project's id.
			dataModel = new CheckingSiteAuditFactorsModel(factorsOperation.getSiteAuditFactorsModel(),
					lockerManager, projectService.getProjectId());

			updateStatusCounts(dataModel);
			splitPaneController.invalidateData();
			bindProjectLocks(projectService);
			// The Binder constructor registers the instance in settingsBinderHolder, so it needs
			// no field and released() can still unbind it.
			new ProjectDataBinder(getWebsiteProject());
		} catch (Exception e) {
			throw toException(e);
		}
	}

	@Override
	protected void released() {
		// Unbinding all three holders stops lock and table callbacks from reaching this controller
		// before the model is dropped.
		Binder.unbind(settingsBinderHolder);
		Binder.unbind(dataBinderHolder);
		Binder.unbind(rebuildLockBinderHolder);

		dataModel = new SiteAuditFactorsModel();
	}

	@Override
	public Predicate<AuditStatusType> getShowFactorTypesPredicate() {
		// Collects the statuses whose toggle is selected. With none selected, the predicate
		// accepts every status, so an all-off filter shows everything rather than nothing. For
		// example, selecting two toggles shows only those two statuses.
		Set<AuditStatusType> selectedStatuses = siteAuditPanelView.getAuditStatusToggleButtons().stream()
				.filter(AuditStatusTypeToggleButton::isSelected)
				.map(AuditStatusTypeToggleButton::getAuditStatusType)
				.collect(Collectors.toSet());

		return selectedStatuses.isEmpty() ? factorType -> true : selectedStatuses::contains;
	}

	/**
	 * Update all status count toggle buttons with new count
	 * @param dataModel model with data
	 */
	private void updateStatusCounts(ISiteAuditFactorsModel dataModel) {
		for (AuditStatusTypeToggleButton toggleButton : siteAuditPanelView.getAuditStatusToggleButtons()) {
			int count = countResults(toggleButton.getAuditStatusType(), dataModel);
			toggleButton.setCount(count);
		}
	}

	/**
	 * Bind project locks
	 * @param projectService projectService
	 */
	private void bindProjectLocks(WebsiteAuditorProjectService projectService) {
		TaskLockManager lockerManager = ((ApplicationControllerImpl)getApplicationController()).getLockerManager();

		// The rebuild button follows only the REBUILD_PROJECT lock: its state is set now from
		// haveLock, and the binder then updates it on each lock change.
		ProjectTypedTaskLock rebuildProjectLock = new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT,
				projectService.getProjectId());
		setRebuildLocked(lockerManager.haveLock(rebuildProjectLock));
		new SimpleAwtTaskLockBinder(rebuildLockBinderHolder, lockerManager,
				(lock, st) -> setRebuildLocked(st.isLock()), rebuildProjectLock);

		ProjectTypedTaskLock updatePagesLock = new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_PAGE_DATA,
				projectService.getProjectId()) ;
		ProjectTypedTaskLock updateResourceLock = new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_RESOURCE,
				projectService.getProjectId());
		ProjectTypedTaskLock updateDomainLock = new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_DOMAIN_DATA,
				projectService.getProjectId());

		// Covers tasks that already hold a lock at refresh time, doing what the binder below does
		// when a lock is taken.
		if (lockerManager.haveAnyLock(rebuildProjectLock, updatePagesLock, updateResourceLock, updateDomainLock)) {
			splitPaneController.invalidateData();
		}

		// A lock taken shows its factors as being checked; a lock freed, once its task has changed the
		// project, calculates the results again.
		new SimpleAwtTaskLockBinder(dataBinderHolder, lockerManager, (lock, st) -> {
			if (st.isLock()) {
				splitPaneController.invalidateData();
			} else {
				invalidateData();
			}
		}, rebuildProjectLock, updatePagesLock, updateResourceLock, updateDomainLock);
	}

	private void setRebuildLocked(boolean locked) {
		siteAuditPanelView.getRebuildProjectButtonLockHolder().lock(locked);
	}

	/**
	 * For every factor whose status equals type, adds one for a DOMAIN result and the result value
	 * for a PAGES or RESOURCES result; other result types add nothing. For example, a domain
	 * factor plus a pages factor with value 12, both with this status, give 13.
	 */
	private static int countResults(AuditStatusType type, ISiteAuditFactorsModel dataModel) {
		int count = 0;
		for(SiteAuditFactorType factorType : dataModel.getFactorTypes()) {
			SiteAuditResultView factorResultView = dataModel.getFactorResult(factorType);

			if (factorResultView.getAuditResult().getAuditStatusType() == type) {
				SiteAuditResultType resultType = factorResultView.getSiteAuditResultType();
				if (resultType == SiteAuditResultType.DOMAIN) {
					count++;
				}

				// The casts rely on getSiteAuditResultType() matching the view's actual class.
				if (resultType == SiteAuditResultType.PAGES)
					count += ((PagesAuditResultView) factorResultView).getAuditResult().getResultValue();

				if (resultType == SiteAuditResultType.RESOURCES)
					count += ((ResourcesAuditResultView) factorResultView).getAuditResult().getResultValue();
			}
		}

		return count;
	}

	private WebsiteAuditorProject getWebsiteProject() {
		// The cast assumes the project behind this tab is a WebsiteAuditorProject;
		// getProjectService() makes the same assumption for the service.
		return (WebsiteAuditorProject) ((ProjectInfoProvider) getNotNullProvider(ProjectInfoProvider.class)).getProject();
	}

	private WebsiteAuditorProjectService getProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider)getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}

	@Override
	public ISiteAuditFactorsModel getDataModel() {
		return dataModel;
	}

	private static Exception toException(Exception e) {
		return e;
	}

	/**
	 * Recalculates the audit when the project's tables change; it lives in settingsBinderHolder so
	 * released() removes its listeners through unbind().
	 */
	private class ProjectDataBinder extends Binder {

		private final WebsiteAuditorProject project;
		private final TableModifiedListener tableListener;

		private ProjectDataBinder(WebsiteAuditorProject project) {
			super(settingsBinderHolder);
			this.project = project;

			// One listener instance is added to all three tables, so unbind() can remove that same
			// instance from each.
			this.tableListener = new SimpleInvokeLaterTableModifiedListener() {
				@Override
				public void updateLater() {
					invalidateIfUnlocked();
				}

				private void invalidateIfUnlocked() {
					// Changes made while a rebuild holds the lock are skipped here. The lock
					// binder in bindProjectLocks() calculates the results again once it is freed.
					if(!hasRebuildLock(project)) {
						SiteAuditPanelController.this.invalidateData();
					}
				}
			};

			project.getPages().addTableModifiedListener(tableListener);
			project.getOnlyResources().addTableModifiedListener(tableListener);
			project.getDomainPopularityHistoryMap().addTableModifiedListener(tableListener);
		}

		@Override
		protected void unbind() {
			// Must remove the listener from the same three tables the constructor added it to, or
			// the project keeps calling back into this controller.
			project.getPages().removeTableModifiedListener(tableListener);
			project.getOnlyResources().removeTableModifiedListener(tableListener);
			project.getDomainPopularityHistoryMap().removeTableModifiedListener(tableListener);
		}

		private boolean hasRebuildLock(WebsiteAuditorProject project) {
			// The lock manager is queried on each call, so the check reflects the lock at the
			// moment the table change is handled.
			TaskLockManager lockManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
			return lockManager.haveLock(new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT,  project.getProjectId()));
		}

	}
}
