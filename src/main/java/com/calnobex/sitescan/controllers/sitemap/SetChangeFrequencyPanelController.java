/*
 * Lets the user pick one sitemap change frequency and apply it to every page in a list held by the
 * owning dialog controller. createView builds the view. refreshData then fetches the pages from
 * the dialog, shows their count in the label, and fills the combo box with all ChangeFrequency
 * values, preselecting the project's sitemap default. collectData writes the chosen value to each
 * page. The pages field is shared by refreshData and collectData, so refreshData must run first.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SetChangeFrequencyPanelView;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Panel for setting page change frequency
 */
public class SetChangeFrequencyPanelController extends PanelController {
	private SetChangeFrequencyPanelView view;
	private List<WebsiteAuditorPage> pages;
	/**
	 * Localization keys for the label: index 1 is the base key that gets extended, and index 0 is
	 * paired with the page count in StringKeyStorage.Fixed.
	 */
	private static final String[] STRINGS = new String[] { decode(""), decode("") };

	// Restores an obfuscated string constant by XOR-ing each char with a position-dependent mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask repeats every five positions, so character 7 uses the same mask as
			// character 2; XOR-ing with the same mask again gives back the input.
			switch (i % 5) {
				case 0:
					mask = 17;
					break;
				case 1:
					mask = 59;
					break;
				case 2:
					mask = 101;
					break;
				case 3:
					mask = 113;
					break;
				default:
					mask = 11;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	protected LocalizedPanel createView() {
		view = new SetChangeFrequencyPanelView();
		return view;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() throws Exception {
		// The cast assumes this panel is hosted by a SetChangeFrequencyDialogController; any other
		// window controller throws ClassCastException.
		pages = ((SetChangeFrequencyDialogController) getWindowController()).getPages();
		SitemapSettings sitemapSettings = ((WebsiteAuditorProject) this.getProvider(ProjectInfoProvider.class).getProject()).getSitemapSettings();
		view.getMainLabel().setKey(new WebsiteAuditorStringKey(STRINGS[1]).createExtension(new StringKeyStorage.Fixed(STRINGS[0], pages.size())));
		LocalizedComboBox changeFrequencyCombobox = view.getChangeFrequencyCombobox();
		changeFrequencyCombobox.setModel(new DefaultComboBoxModel<>(ChangeFrequency.values()));
		// Preselects the project-wide default, not the pages' current values, so a page's own
		// setting is not shown.
		changeFrequencyCombobox.setSelectedItem(sitemapSettings.getChangeFrequency());
	}

	@Override
	protected void collectData() {
		ChangeFrequency changeFrequency = (ChangeFrequency) view.getChangeFrequencyCombobox().getSelectedItem();

		// The same enum instance is assigned to every page; an empty list changes nothing.
		for (WebsiteAuditorPage page : pages) {
			page.setChangeFrequency(changeFrequency);
		}
	}
}
