/*
 * Places the pages table on the master side and the hreflang list on the slave side of a split
 * panel, passing 0.5 for the divider; refreshData loads nothing itself.
 */
package com.calnobex.sitescan.modules.pagestab.localization.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterSlaveSplitPanelController;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.controller.HreflangListPanelController;

public class LocalizationSplitPanelController
extends MasterSlaveSplitPanelController<LocalizationPagesMasterPanelController, HreflangListPanelController> {

	public LocalizationSplitPanelController() {
		super(0.5, 1, LocalizationPagesMasterPanelController.class, HreflangListPanelController.class);
	}

	protected void refreshData() {
	}

}
