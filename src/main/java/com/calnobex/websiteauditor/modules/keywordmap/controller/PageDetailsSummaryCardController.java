/*
 * Picks which summary card to show from the page currently selected in the
 * PageDetailsPanelController provider. When no page is selected, it shows the empty-summary card;
 * otherwise it shows the summary panel.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;

public class PageDetailsSummaryCardController extends CardController {
	protected void initController() {
	}

	protected void refreshData() {
		String flag = PageListPanelController.getModeFlag();
		// Reads the selection fresh on every refresh, so the card follows the current page.
		Page selectedPage = ((PageDetailsPanelController)this.getNotNullProvider(PageDetailsPanelController.class)).getSelectedPage();

		if(selectedPage == null) {
			this.showCard(PageDetailsSummaryEmptyPanelController.class);
			if(flag == null) {
				return;
			}
		}

		this.showCard(PageDetailsSummaryPanelController.class);
	}
}
