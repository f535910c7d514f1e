/*
 * Defines the contract each crawling settings section follows: expose a panel, restore from
 * settings, store into settings, and optionally validate.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.CrawlingSettings;

public interface SpecifyCrawlingViewController {

	LocalizedPanel getView();

	void storeTo(CrawlingSettings settings);
	void restoreFrom(CrawlingSettings settings);
	/**
	 * The default accepts everything, so only sections with checks override it.
	 */
	default void validate() throws ValidationException{}
}
