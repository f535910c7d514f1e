/*
 * Drives the summary panel for the page selected in PageDetailsPanelController. refreshData copies
 * that page's URL, title, optimization rate, keyword counts, organic traffic, link rank, linking
 * domains and trial flag into the view, along with license text. The analyze button sends the user
 * to the project tab's page analysis. If the page has not been analyzed yet, it first asks for
 * keywords through AddMappedKeywordsDialogController. The upgrade button opens the purchase page
 * and then the license dialog.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.application.modules.license.analytics.UtmFeature;
import com.calnobex.commons.application.modules.license.analytics.UtmTerm;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.view.PageDetailsSummaryPanelView;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.AddMappedKeywordsDialogController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;

public class PageDetailsSummaryPanelController extends PanelController implements LicenseStubProvider {
	private PageDetailsSummaryPanelView view;

	@Override
	protected LocalizedPanel createView() {
		view = new PageDetailsSummaryPanelView();
		// The selected page is read when the button is pressed, not when the view is built, so the
		// handler follows whatever selection PageDetailsPanelController holds at that moment.
		view.addAnalyzeActionListener(e -> {
			PageDetailsPanelController pageDetailsPanelController = getNotNullProvider(PageDetailsPanelController.class);
			Page selectedPage = pageDetailsPanelController.getSelectedPage();
			// A page must be selected whenever the button can be pressed; the assert checks this
			// only when assertions are enabled.
			assert selectedPage != null;

			PageAnalysisService pageAnalysisService = getPageAnalysisService();
			// A page that is not analyzed needs keywords first. The dialog opens preset with the
			// page URL, and only an OK result stores the chosen keywords and then opens the
			// analysis; any other result changes nothing.
			if(!pageAnalysisService.isPageAnalyzed(selectedPage.getUrl())) {
				AddMappedKeywordsDialogController controller = createDialog(AddMappedKeywordsDialogController.class);
				controller.setPageUrl(selectedPage.getUrl());
				controller.show(view, (result) -> {
					if(result == DialogController.OK_OPTION) {
						pageAnalysisService.addKeywordsToPage(selectedPage.getUrl(), controller.getKeywords());
						openPageAnalysis(selectedPage);
					}
				});
			} else {
				openPageAnalysis(selectedPage);
			}
		});
		view.addUpgradeActionListener(ErrorProofActionListener.newInstance(this::showUpgradeDialog));
		return view;
	}

	/**
	 * Opens the purchase URL for the current license type, tagged with the UNLOCK_PAGES feature
	 * and term, through Platform.openURL, then shows the license dialog. The cast requires the
	 * application controller to be an ApplicationControllerImpl.
	 */
	private void showUpgradeDialog() {
		ApplicationControllerImpl applicationController = (ApplicationControllerImpl)getApplicationController();
		Platform.openURL(LicenseTypeUtils.getBuyURL(applicationController, applicationController.getLicenseType(), UtmFeature.UNLOCK_PAGES, UtmTerm.UNLOCK_PAGES));
		applicationController.showLicenseDialog();
	}

	/**
	 * Both branches of the analyze handler end here, passing the page URL to the
	 * SiteScanProjectTabController provider.
	 */
	private void openPageAnalysis(Page selectedPage) {
		SiteScanProjectTabController projectTabController = getNotNullProvider(SiteScanProjectTabController.class);
		projectTabController.openPageAnalyze(selectedPage.getUrl());
	}

	@Override
	protected void initController() throws Exception {
		
	}

	@Override
	protected void refreshData() throws Exception {
		// Each refresh rereads the selection, so the panel always shows the page currently
		// selected in the details controller.
		PageDetailsPanelController pageDetailsPanelController = getNotNullProvider(PageDetailsPanelController.class);
		Page selectedPage = pageDetailsPanelController.getSelectedPage();
		assert selectedPage != null;
		LicenseTypeProvider licenseTypeProvider = getNotNullProvider(LicenseTypeProvider.class);

		view.setTrial(selectedPage.isTrial());
		view.setUpgradeText(getLicenseDescription(licenseTypeProvider));
		view.setUrl(selectedPage.getUrl());
		view.setTitle(selectedPage.getTitle());
		view.setOptimizationRate(selectedPage.getOptimizationRate());
		view.setMappedKeywordsCount(selectedPage.getMappedKeywordsCount());
		view.setTraffic(selectedPage.getOrganicTraffic());
		view.setRankingKeywordsCount(selectedPage.getRankedKeywordsCount());
		view.setInLinkRank(selectedPage.getInLinkRank());
		view.setLinkingDomainsCount(selectedPage.getLinkingDomains());
	}

	private PageAnalysisService getPageAnalysisService() {
		return getWebsiteProjectService().getPageAnalysisService();
	}

	/**
	 * The provider's project service is cast to WebsiteAuditorProjectService; any other service
	 * type would throw ClassCastException here.
	 */
	private WebsiteAuditorProjectService getWebsiteProjectService() {
		ProjectServiceProvider projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
		return (WebsiteAuditorProjectService)projectServiceProvider.getProjectService();
	}

}
