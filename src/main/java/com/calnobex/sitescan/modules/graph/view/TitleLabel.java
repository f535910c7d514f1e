/*
 * Shows a page title in a label: an unavailable title clears the label, a not-found or empty title
 * shows a localized placeholder, and any other title is set as both text and tooltip.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JLabel;

public class TitleLabel extends JLabel {
	public void setTitle(String title) {
		WebsiteAuditorStringKey[] keys = NodesPanelView.getKeys();
		if (title == null || IFactorParser.NA_DATA.equals(title)) {
			setText(null);
			setToolTipText(null);
			if (keys != null) {
				return;
			}
		}

		// The placeholder gets no tooltip, unlike a real title.
		if (IFactorParser.NOT_FOUND.equals(title) || StringUtil.isEmpty(title)) {
			setText(LocalizedStringUtil.TITLE_NOT_FOUND_STRING.getString());
			setToolTipText(null);
			if (keys != null) {
				return;
			}
		}
		setText(title);
		setToolTipText(title);
	}

}
