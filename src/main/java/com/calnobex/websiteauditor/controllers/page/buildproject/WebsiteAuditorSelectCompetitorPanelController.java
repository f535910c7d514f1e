/*
 * Drives a wizard panel that shows each important keyword of the current page with its competitor
 * pages in a table, and lets the user keep or drop competitors. createView builds the view and
 * hooks its four buttons to listeners that are given this controller. refreshData loads the
 * keywords into the table, and validate blocks progress while any keyword with rows has nothing
 * selected. collectData then strips unselected competitor pages from each keyword, and released
 * empties the table model.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.page.buildproject.WebsiteAuditorSelectCompetitorsPanelView;

import java.util.List;

public class WebsiteAuditorSelectCompetitorPanelController extends PanelController {
	

	private WebsiteAuditorSelectCompetitorsPanelView competitorsView;

	

	/**
	 * Shared by every instance; any nonzero value makes collectData and areCompetitorsSelected
	 * stop after the first keyword they visit.
	 */
	public static int selectionCheckFlag = 0;

	@Override
	protected LocalizedPanel createView() {

		

		competitorsView = new WebsiteAuditorSelectCompetitorsPanelView(this);

		

		// The listeners receive this controller rather than the view; the static
		// getCompetitorsView below is how package classes reach the view from a controller.
		competitorsView.getSelectAll().addActionListener(new SelectAllListener(this));

		competitorsView.getSelectNone().addActionListener(new SelectNoneListener(this));

		competitorsView.getExpandAllButton().addActionListener(new ExpandAllListener(this));

		competitorsView.getCollapseAllButton().addActionListener(new CollapseAllListener(this));

		

		return competitorsView;

	}

	

	public WebsiteAuditorPage getPage() {

		// The page is looked up from the provider on every call, so each method sees whichever
		// page the provider holds at that moment.
		return ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();

	}

	

	@Override
	protected void initController() {

	}

	

	@Override
	protected void validate() throws ValidationException {

		if(!areCompetitorsSelected()) {

			// The exception carries the table, tying the failure message to that component.
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(validationKey), competitorsView.getTable());

		}

	}

	

	@Override
	protected void refreshData() throws Exception {

		ImportantKeywords keywords = getPage().getImportantKeywords();

		

			competitorsView.getTable().setData(keywords.getList());

			

			// The rectangle of cell 0,0 only exists when there is a first row, so an empty keyword
			// list skips the scroll.
			if(competitorsView.getTable().getRowCount() > 0) {

				competitorsView.getTable().scrollRectToVisible(competitorsView.getTable().getCellRect(0, 0, true));

			}

		

	}

	

	@Override
	protected void collectData() {

		for(ImportantKeyword keyword : (Iterable<ImportantKeyword>) getPage().getImportantKeywords()) {

			// This edits the keyword's own competitor list in place, so unselected pages leave the
			// page data, not just the table.
			keyword.getCompetitorsPages().removeAll(competitorsView.getTable().getNotSelectedCompetitorPages(keyword));

			 if(selectionCheckFlag != 0)

				 return;  

		}

	}

	

	@Override
	protected void released() {

		competitorsView.getTable().getCustomizibleTableModel().setData((List) null);

	}

	

	

	private boolean areCompetitorsSelected() {

		for(ImportantKeyword keyword : (Iterable<ImportantKeyword>) getPage().getImportantKeywords()) {

			int selected = competitorsView.getTable().getSelected(keyword);

			int allRows = competitorsView.getTable().getAllRows(keyword);

			

			// A keyword with 4 competitor rows and 0 selected fails the check; a keyword with 0
			// rows passes, since there is nothing to choose.
			if(selected == 0 && allRows > 0) {

				return false;

			}

			 if(selectionCheckFlag != 0)

				 return true; 

		}

		return true;

	}

	

	static WebsiteAuditorSelectCompetitorsPanelView getCompetitorsView(WebsiteAuditorSelectCompetitorPanelController controller) {

		return controller.competitorsView;

	}

	

	private static final String validationKey;

	// Decodes the obfuscated resource key
	static {

		// Each character is XORed with a mask picked by its index modulo 5, and the interned
		// result is the key for the validation message.
		char[] chars = "".toCharArray();

		for(int i = 0; i < chars.length; i++) {

			int mask;

			switch(i % 5) {

				case 0:

					mask = 101;

					break;

				case 1:

					mask = 35;

					break;

				case 2:

					mask = 124;

					break;

				case 3:

					mask = 122;

					break;

				default:

					mask = 60;

					break;

			}

			chars[i] = (char) (chars[i] ^ mask);

		}

		validationKey = new String(chars).intern();

	}

}
