/*
 * Card controller that shows the recommendation panel for the current page audit factor and sets
 * what happens when that factor is updated. refreshData picks the task kind by factor group:
 * technical factors queue a combined content optimization and technical factors update, and
 * on-page factors queue a content optimization update. Each queued task carries a callback that
 * first checks that the page is still among the analyzed pages and shows an error dialog if it is
 * not. Otherwise the callback reactivates the project view path, opens the page and selects the
 * factor in the matching factors tab.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.PageAuditSplitPaneController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsTabController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.contentoptimization.controllers.PageAuditContentOptimizationFactorsPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.technicalfactors.controllers.PageAuditTechnicalFactorsPanelController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class PageAuditRecommendationCardController extends CardController {
	/**
	 * Message key for the error dialog shown when the page is no longer analyzed; it is set once
	 * by the static initializer.
	 */
	private static final String messageKey;

	protected void initController() {
	}

	protected void refreshData() {
		// Read before the card is shown; when it is null, a matched branch returns right after
		// wiring the update action.
		String cachedText = NumberOfPanelController.getCachedText();
		// showCard returns the panel controller that is now visible; the assertion below is
		// checked only when assertions are enabled.
		PageAuditRecommendationPanelController controller = (PageAuditRecommendationPanelController)this.showCard(PageAuditRecommendationPanelController.class);

		try {
			assert controller != null;

			PageAuditFactorType type = this.getAuditFactorType();

			try {
				// For a technical factor, the update queues content optimization plus technical
				// factors, and the callback activates the technical factors tab.
				if(PageAuditFactorType.isTechnical(type)) {
					controller.setFactorUpdateAction(new FactorUpdateConsumer() {
						public <T> void update(Function<T, IResource> pageFunction, List<T> preparedItems, SearchEngineFactorType<? extends Comparable> factorType) {
							PageAuditRecommendationCardController.this.addContentOptimizationAndTechnicalTask(factorType, PageAuditRecommendationCardController.this.createActivateTabAction(PageAuditTechnicalFactorsPanelController.class));
						}
					});
					if(cachedText == null) {
						return;
					}
				}
			} catch (IllegalArgumentException ex) {
				throw passThrough(ex);
			}

			try {
				// For an on-page factor, the update queues only content optimization, and the
				// callback activates the content optimization factors tab.
				if(PageAuditFactorType.isOnePage(type)) {
					controller.setFactorUpdateAction(new FactorUpdateConsumer() {
						public <T> void update(Function<T, IResource> pageFunction, List<T> preparedItems, SearchEngineFactorType<? extends Comparable> factorType) {
							PageAuditRecommendationCardController.this.addContentOptimizationTask(factorType, PageAuditRecommendationCardController.this.createActivateTabAction(PageAuditContentOptimizationFactorsPanelController.class));
						}
					});
					if(cachedText == null) {
						return;
					}
				}
			} catch (IllegalArgumentException ex) {
				throw passThrough(ex);
			}

			// Reached for a type in neither group, and also whenever cachedText is not null; the
			// exception message is the constant's name.
			throw new IllegalArgumentException(type.name());
		} catch (IllegalArgumentException ex) {
			// Rethrows the same exception object unchanged.
			throw passThrough(ex);
		}
	}

	@NotNull
	private Runnable createActivateTabAction(Class<? extends PanelController> tabControllerClass) {
		// The factor type and page are captured now, when the action is built, so the callback
		// later works with these values rather than looking them up again.
		PageAuditFactorType type = this.getAuditFactorType();
		IPage page = this.getPage();
		// Finds the analyzed page whose URL equals the captured page's URL; if none matches,
		// nothing happens. Otherwise it opens that page in the pages analysis tab, switches the
		// factors tab to the requested tab and selects the factor there, in that order.
		return () -> this.getWebsiteAuditorProjectService().getPageAnalysisService().getAnalyzedPages().stream().map(WebsiteAuditorPage.class::cast).filter((p) -> {
			return p.getPageUrl().equals(page.getUrl());
		}).findFirst().ifPresent((websiteAuditorPage) -> {
			PagesAnalysisTabController pagesAnalysisTabController = (PagesAnalysisTabController)this.getNotNullProvider(PagesAnalysisTabController.class);
			pagesAnalysisTabController.openPage(websiteAuditorPage);
			PageAuditSplitPaneController pageAuditSplitPaneController = (PageAuditSplitPaneController)this.getNotNullProvider(PageAuditSplitPaneController.class);
			// The cast assumes the split pane's top-left controller is the factors tab controller.
			PageAuditFactorsTabController factorsTabController = (PageAuditFactorsTabController)pageAuditSplitPaneController.getLeftTopController();
			factorsTabController.activateTab(tabControllerClass);
			factorsTabController.selectAuditFactor(type);
		});
	}

	private PageAuditFactorType getAuditFactorType() {
		// Both refreshData and createActivateTabAction read the factor type through this method,
		// from the audit result currently supplied.
		return ((PageAuditResultView)((AuditResultProvider)this.getNotNullProvider(AuditResultProvider.class)).getAuditResult()).getPageAuditFactorType();
	}

	/**
	 * Queues a content optimization update for the current page, limited to the single given
	 * factor, with a completion callback from createActivateProjectRunnable.
	 */
	private void addContentOptimizationTask(SearchEngineFactorType<? extends Comparable> factorType, Runnable activeProjectTabRunnable) {
		WebsiteAuditorProjectService projectService = this.getWebsiteAuditorProjectService();
		((SiteScanApplicationController)this.getApplicationController()).getTaskService().addUpdateContentOptimizationTask(projectService, this.getPage(), Collections.singletonList(factorType), this.createActivateProjectRunnable(projectService, activeProjectTabRunnable));
	}

	/**
	 * Works like addContentOptimizationTask, but the queued task also updates technical factors.
	 */
	private void addContentOptimizationAndTechnicalTask(SearchEngineFactorType<? extends Comparable> factorType, Runnable activeProjectTabRunnable) {
		SiteScanApplicationController applicationController = (SiteScanApplicationController)this.getApplicationController();
		WebsiteAuditorProjectService projectService = this.getWebsiteAuditorProjectService();
		applicationController.getTaskService().addUpdateContentOptimizationAndTechnicalFactorsTask(projectService, this.getPage(), Collections.singletonList(factorType), this.createActivateProjectRunnable(projectService, activeProjectTabRunnable));
	}

	@NotNull
	private Runnable createActivateProjectRunnable(WebsiteAuditorProjectService projectService, Runnable activeProjectTabRunnable) {
		// The active presentation path is recorded at queue time, so the callback can later
		// restore the same view path in the project.
		SiteScanProjectTabController siteScanProjectTabController = (SiteScanProjectTabController)this.getNotNullProvider(SiteScanProjectTabController.class);
		List activePresentationControllerFromThis = siteScanProjectTabController.getActivePresentationControllerFromThis();
		// The check is bound to the page that is current when the task is queued.
		BooleanSupplier pageOpenCheck = this.createPageOpenCheck(this.getPage());
		return () -> {
			try {
				// The project is reactivated, and the tab action run, only while the page is still
				// analyzed; otherwise the check has already shown the error dialog.
				if(pageOpenCheck.getAsBoolean()) {
					((ApplicationControllerImpl)this.getApplicationController()).activateProjectControllerWithPath(projectService.getProjectId(), activePresentationControllerFromThis);
					activeProjectTabRunnable.run();
				}

			} catch (IllegalArgumentException ex) {
				throw passThrough(ex);
			}
		};
	}

	private BooleanSupplier createPageOpenCheck(IPage page) {
		return () -> {
			// The page counts as open when any analyzed page has the same URL; the search is
			// repeated on each call of the supplier.
			boolean isPageHasTab = this.getWebsiteAuditorProjectService().getPageAnalysisService().getAnalyzedPages().stream().map(WebsiteAuditorPage.class::cast).anyMatch((p) -> {
				return p.getPageUrl().equals(page.getUrl());
			});

			try {
				if(!isPageHasTab) {
					// Shows the error dialog for the stored message key before the supplier
					// returns false.
					MessageDialogProvider.showErrorMessageDialog(this.getApplicationController(), new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(messageKey)));
				}
			} catch (IllegalArgumentException ex) {
				throw passThrough(ex);
			}

			return isPageHasTab;
		};
	}

	private WebsiteAuditorProjectService getWebsiteAuditorProjectService() {
		// The cast assumes the project service provider holds a WebsiteAuditorProjectService.
		return (WebsiteAuditorProjectService)((ProjectServiceProvider)this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}

	private IPage getPage() {
		return ((WebsiteAuditorPageProvider)this.getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
	}

	private static IllegalArgumentException passThrough(IllegalArgumentException e) {
		return e;
	}

	static {
		// each character is XORed with 28 and a key that repeats every 7 characters
		char[] chars = "".toCharArray();
		// Each character is rewritten in place, and the result is interned and stored in
		// messageKey.
		int index = 0;
		while (index < chars.length) {
			int key;
			// The index modulo 7 picks one of seven constants.
			switch(index % 7) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 94;
					break;
				case 4:
					key = 113;
					break;
				case 5:
					key = 26;
					break;
				default:
					key = 74;
			}

			// The combined mask is 28 XOR key; because XOR is its own inverse, applying the same
			// masks again gives back the input.
			chars[index] = (char)(chars[index] ^ (28 ^ key));
			index++;
		}

		// Interning makes the key share the canonical String instance.
		messageKey = (new String(chars)).intern();
	}
}
