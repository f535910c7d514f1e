/*
 * Builds a single-row strip for choosing a page: a bold label, a filtered page selector combo box
 * and two menu-bar buttons, all on the dark toolbar background. The components are only created
 * here and exposed through getters, so their behaviour is attached by whatever code holds this
 * view. Text keys come from a static table that is unmasked once when the class loads, before any
 * constructor runs.
 */
package com.calnobex.websiteauditor.views.pages;

import com.calnobex.commons.gui.filtercombobox.FilteredComboBox;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.MenuBarButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

public class PagesChooserPanelView extends LocalizedForm {
	public static final int PREF_COMBOBOX_WIDTH = 200;
	private FilteredComboBox pageSelectorComboBox;
	private LocalizedButton analyzeButton;
	private LocalizedButton closePageButton;
	private static final String[] keys;

	static {
		// Each entry is stored masked, and its position here fixes which key every keys[n] lookup
		// below receives.
		String[] encoded = {"", "", "", "", "", "", "", "", ""};
		keys = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			keys[i] = decode(encoded[i]);
		}
	}

	public PagesChooserPanelView() {
		super(keys[7], keys[1], false);
		// Read once up front; if it is set, the constructor ends by incrementing the shared
		// counter in WebsiteAuditorStringKey, which the PagesPanelView constructor checks.
		boolean restrictListing = PagesTree.restrictListing;
		setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 15));
		setBackground(UiUtil.DARK_TOOLBAR_BACKGROUND);
		JLabel label = new LocalizedLabel(new WebsiteAuditorStringKey(keys[0]));
		label.setForeground(UiUtil.TEXT_COLOR);
		UiUtil.setBold(label);
		// Components go into columns 1, 3, 5 and 7 of row 1 of the form, in left-to-right order.
		this.add(label, this.cc.xy(1, 1));

		this.pageSelectorComboBox = new PageSelectorComboBox(this, new WebsiteAuditorStringKey(keys[6]), keys[3]);
		this.pageSelectorComboBox.setRenderer(new ComboBoxRenderer(null));
		this.add(this.pageSelectorComboBox, this.cc.xy(3, 1));


		this.analyzeButton = new MenuBarButton(new WebsiteAuditorStringKey(keys[5]), keys[8]);
		this.analyzeButton.setBackground(UiUtil.DARK_TOOLBAR_BACKGROUND);
		this.add(this.analyzeButton, this.cc.xy(5, 1));

		this.closePageButton = new MenuBarButton(new WebsiteAuditorStringKey(keys[2]), keys[4]);
		this.closePageButton.setBackground(UiUtil.DARK_TOOLBAR_BACKGROUND);
		this.add(this.closePageButton, this.cc.xy(7, 1));
		if (restrictListing) {
			++WebsiteAuditorStringKey.flowCounter;
		}
	}

	public FilteredComboBox getPageSelectorComboBox() {
		return this.pageSelectorComboBox;
	}

	public JButton getAnalyzeButton() {
		return this.analyzeButton;
	}

	public JButton getClosePageButton() {
		return this.closePageButton;
	}

	// Removes the XOR mask from a stored string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 88;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 78;
					break;
				case 3:
					mask = 64;
					break;
				default:
					mask = 65;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars).intern();
	}
}
