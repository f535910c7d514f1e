/*
 * Adapts the shared search engine selection panel to this application by writing the chosen engine
 * onto the current page. The page is fetched and cached when the base class asks for the
 * is-selected record, and both the record and collectSelectedSearchEngine use that cached page.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEnginePanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

public class WebsiteAuditorSelectSearchEnginesPanelController extends SelectSearchEnginePanelController {

	

	private WebsiteAuditorPage websiteAuditorPage;

	

	public WebsiteAuditorSelectSearchEnginesPanelController() {

		super(true);

	}

	

	@Override
	protected SelectableTableModel.IsSelectedRecord<SearchEngineType> getIsSelectedRecord() {

		// The page is cached here, so collectSelectedSearchEngine depends on this method having
		// run first; until then the field is null.
		this.websiteAuditorPage = ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();

		return new SearchEngineSelectedRecord(this);

	}

	

	@Override
	protected void collectSelectedSearchEngine(SearchEngineType searchEngineType) {

		// Writes onto the page cached by getIsSelectedRecord.
		websiteAuditorPage.setSearchEngineType(searchEngineType);

	}

	

	/**
	 * Gives classes in this package, such as the record made above, read access to the cached
	 * page.
	 */
	static WebsiteAuditorPage getPage(WebsiteAuditorSelectSearchEnginesPanelController controller) {

		return controller.websiteAuditorPage;

	}

}
