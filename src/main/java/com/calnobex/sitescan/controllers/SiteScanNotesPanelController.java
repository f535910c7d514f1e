/*
 * Shows and saves notes for the pages given by the RecordInfoProvider: getNotes reads them for
 * display and collectData writes the text area back into the pages. Application flags decide
 * whether either loop stops after the first page.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.CommonNotesPanelController;
import com.calnobex.commons.application.data.providers.RecordInfoProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.List;

public class SiteScanNotesPanelController  extends CommonNotesPanelController {

	@Override
  protected void initController() {
		
  }
	
	@SuppressWarnings("unchecked")
  protected List<String> getNotes() {
		// With the primary flag set only the first page's note is returned, so three records give
		// a one-entry list instead of three.
		boolean isConst = SiteScanApplicationController.isPrimaryFlag();
		List<String> notes = new ArrayList<String>();
		RecordInfoProvider provider = (RecordInfoProvider) getProvider(RecordInfoProvider.class);
		for (WebsiteAuditorPage page : (List<WebsiteAuditorPage>) provider.getRecords()) {
			notes.add(page.getNotes());
			if (isConst)
				break;
		}
		return notes;
	}
	
	@Override
	protected void collectData() {
		RecordInfoProvider provider = (RecordInfoProvider) getProvider(RecordInfoProvider.class);
		// Unless the secondary flag is set only the first page is written; with it, every record
		// gets the same text and loses its earlier note.
		boolean value = SiteScanApplicationController.isSecondaryFlag();
		List records = provider.getRecords();
		String text = panelView.getNotesTextArea().getText();
		for (WebsiteAuditorPage page : (List<WebsiteAuditorPage>) records) {
			page.setNotes(text);
			if (!value) {
				break;
			}
		}
	}

}
