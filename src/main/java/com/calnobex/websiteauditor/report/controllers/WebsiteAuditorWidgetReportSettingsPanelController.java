/*
 * Widget report settings list that adds a report-info tab showing the report name settings panel.
 * The tab's localized key is built once, when the class loads.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.WidgetReportNameSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetReportSettingsListController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

public class WebsiteAuditorWidgetReportSettingsPanelController extends WidgetReportSettingsListController {

	/**
	 * Built once in the static block below and reused each time the tab is added.
	 */
	private static final String reportInfoTabKey;
	static {
		String s = "";
		char[] chars = s.toCharArray();
		// Each char is XORed with 122 and with a value picked by i mod 7, so position 7 reuses the
		// mask of position 0.
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ (122 ^ switch (i % 7) {
				case 0 -> 83;
				case 1 -> 8;
				case 2 -> 115;
				case 3 -> 31;
				case 4 -> 122;
				case 5 -> 73;
				default -> 122;
			}));
		}
		// Interned, so equal keys share one instance.
		reportInfoTabKey = new String(chars).intern();
	}

	/**
	 * Replaces the parent's report-info tab with the name settings panel, filed under the key
	 * built above.
	 */
	@Override
	protected void addReportInfoSettingsTab() {
		addTab(new CommonsStringKey(reportInfoTabKey), WidgetReportNameSettingsPanelController.class);
	}
}
