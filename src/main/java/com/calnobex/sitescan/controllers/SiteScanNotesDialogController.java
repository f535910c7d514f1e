/*
 * Sets up the notes dialog for website pages by installing SiteScanNotesPanelController as its
 * content pane on initialisation.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.CommonNotesDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

public class SiteScanNotesDialogController extends CommonNotesDialogController<WebsiteAuditorPage> {
	
	@Override
	protected void initController() {
		setContentPane(SiteScanNotesPanelController.class);
	}
	
}
