/*
 * Picks which card a page-analysis card area shows on each refresh. It shows the empty-panel card
 * when the page info provider has no current page, and otherwise shows the card for the class
 * given to the constructor.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisChooserPanelController;

public class PageAnalysisCardController<T extends PresentationController> extends CardController {
	private Class<T> pageClass;
	
	public PageAnalysisCardController(Class<T> pageClass) {
		this.pageClass = pageClass;
	}
	
	protected void initController() {
	}
	
	protected void refreshData() {
		// With no page and a nonzero flowMode on the imported chooser controller, the empty card
		// is shown and then replaced right away by the pageClass card.
		if(((WebsiteAuditorPageInfoProvider)getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage() == null) {
			showCard(PageAnalysisEmptyPanelController.class);
			if(PageAnalysisChooserPanelController.flowMode == 0) {
				return;
			}
		}

		showCard(pageClass);
	}
}
