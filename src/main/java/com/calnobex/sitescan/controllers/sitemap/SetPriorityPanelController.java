/*
 * Edits the sitemap priority of a set of pages through three radio buttons and a spinner.
 * refreshData reads the pages from the owning SetPriorityDialogController and the project's
 * default priority, then selects the matching button. collectData turns the selected button into a
 * priority and writes it to each page. Priorities are floats, with negative sentinels for the auto
 * and none choices. createView must run before refreshData, and refreshData before collectData,
 * because each reads fields set by the previous step.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.views.sitemap.SetPriorityPanelView;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/**
 * Panel for setting page priority
 */
public class SetPriorityPanelController extends PanelController {

	/**
	 * Sentinel for the auto choice; collectData never writes it to a page but resolves a concrete
	 * value per page instead.
	 */
	public static final float PRIORITY_TYPE_DEFAULT = -2.0f;
	/**
	 * Sentinel for no priority; when none is chosen, this value is written to pages unchanged.
	 */
	public static final float PRIORITY_TYPE_NONE = -1.0f;
	/**
	 * Spinner value shown whenever the project default is not a positive priority.
	 */
	public static final float PRIORITY_DEFAULT = 0.5f;
	
	private SetPriorityPanelView view;
	private List<WebsiteAuditorPage> pages;
	private static final String[] STRINGS = new String[] { decode(""), decode("") };

	// Restores an obfuscated string constant by XOR-ing each char with a position-dependent mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 15;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 39;
					break;
				default:
					mask = 104;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() throws Exception {
		SetPriorityDialogController windowController = (SetPriorityDialogController) getWindowController();

		SitemapSettings sitemapSettings = ((WebsiteAuditorProject)this.getProvider(ProjectInfoProvider.class).getProject()).getSitemapSettings();

		pages = windowController.getPages();

		view.getMainLabel().setKey(new WebsiteAuditorStringKey(STRINGS[1]).createExtension(new StringKeyStorage.Fixed(STRINGS[0], pages.size())));

		float priority = sitemapSettings.getPriority();

		LocalizedSpinner prioritySpinner = view.getPrioritySpinner();
		// Example: a project priority of 0.8 enables the spinner, selects the set button and shows
		// 0.8. A value of -1.0 selects none and leaves the spinner disabled at 0.5. A value of
		// -2.0, zero or any other non-positive value falls through to auto.
		prioritySpinner.setEnabled(priority > 0);
		// The spinner is reset first so that the none and auto cases still show a usable value if
		// the user switches to set.
		prioritySpinner.setValue(PRIORITY_DEFAULT);
		if (priority > 0) {
			view.getSetRadioButton().setSelected(true);
			prioritySpinner.setValue(priority);
		} else if (priority == PRIORITY_TYPE_NONE) {
			view.getNoneRadioButton().setSelected(true);
		} else {
			view.getAutoRadioButton().setSelected(true);
		}
	}

	@Override
	protected void collectData() {
		// Starts as none, so if neither auto nor set is selected, every page receives -1.0.
		float priority = PRIORITY_TYPE_NONE;

		if (view.getAutoRadioButton().isSelected()) {
			priority = PRIORITY_TYPE_DEFAULT;
		} else if (view.getSetRadioButton().isSelected()) {
			Object valueSpinner = view.getPrioritySpinner().getValue();
			// The spinner may return a Double or a Float, and both become float; any other type
			// would fail the Float cast.
			if (valueSpinner instanceof Double) {
				priority = ((Double) valueSpinner).floatValue();
			} else {
				priority = (Float) valueSpinner;
			}
		}

		for (WebsiteAuditorPage page : pages) {
			// Auto is resolved per page, so -2.0 is never stored; a page with a non-empty file
			// name gets 0.5.
			if (priority == PRIORITY_TYPE_DEFAULT) {
				page.setPriority(page.getFileName().equals("") ? 1.0f : 0.5f); // A page with an empty file name gets priority 1.0
			} else {
				page.setPriority(priority);
			}
		}
	}

	@Override
	protected LocalizedPanel createView() {
		view = new SetPriorityPanelView();

		// Each listener is given this controller, and the static getView below lets such package
		// classes reach the private view.
		view.getNoneRadioButton().addActionListener(new PriorityNoneActionListener(this));
		view.getAutoRadioButton().addActionListener(new PriorityAutoActionListener(this));
		view.getSetRadioButton().addActionListener(new PrioritySetActionListener(this));

		return view;
	}

	/**
	 * Package-level static accessor that lets classes in this package holding a controller reach
	 * its view.
	 */
	static SetPriorityPanelView getView(SetPriorityPanelController controller) {
		return controller.view;
	}

}
