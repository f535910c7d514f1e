/*
 * Builds the menu bar view and wires each menu item to an action, each listener wrapped by
 * ErrorProofActionListener.newInstance. Project-level settings go to the controller of the project
 * panel that is current at click time, because getProjectPanelController is called inside each
 * lambda rather than while the menu is built. Events, company info and stop-word editing go to the
 * application controller instead, bound once through method references.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.sitescan.views.SiteScanMenuBarView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanMenuBarController  extends CommonMenuBarController {
	
	protected CommonMenuBarView createApplicationMenuBarView() {
		SiteScanMenuBarView view = new SiteScanMenuBarView(this);
		// The cast needs the application controller to be a SiteScanApplicationController, or a
		// ClassCastException is thrown while the menu is built; the method references below are
		// bound to this instance when the listeners are created.
		SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();
		
		view.getExportMenuItem().addActionListener( ErrorProofActionListener.newInstance(() -> {
				SiteScanProjectPanelController controller = getProjectPanelController();
				controller.exportWebSiteData();
			}) );
		
		view.getSpiderSettingsMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showCrawlerSettings()));
		
		view.getManageEventsMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::showEventsSettings));
		view.getSitemapGenerationMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showSitemapGenerationSettings()));
		// Read once, while the menu is built, and used only to decide whether
		// WebsiteAuditorStringKey.accept is called before the view is returned.
		boolean isVisible = SiteScanApplicationController.isPrimaryFlag();
		view.getSitemapDeliveryMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showSitemapDeliverySettings()));
		view.getSitemapFilenameMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showSitemapFilenameSettings()));
		view.getRobotstxtMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showRobotsTxtSettings()));
		view.getAnalyticsAccountSettingsMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showGoogleAnalyticsSettings()));
		view.getCompanyInfoMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::showCompanyInfo));
		
		view.getSearchEnginesAPIKeysMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getProjectPanelController().showSearchEnginesApiKeysSettings()));
		
		view.getEditStopWordsMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::editStopWords));
		if(isVisible) {
			WebsiteAuditorStringKey.accept("");
		}
		return view;
	}
	
	/**
	 * Resolves the current project panel through the projects tab on each call, so an action works
	 * on whichever project is open when it fires; a panel of another type fails the cast.
	 */
	private SiteScanProjectPanelController getProjectPanelController() {
		SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();
		SiteScanProjectPanelController controller = (SiteScanProjectPanelController) applicationController.getProjectsTab().getCurrentProjectPanelController();
		return controller;
	}
}
