package com.calnobex.sitescan.modules.pagestab.localization;

import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;

import java.util.List;

/**
 * The interface provides methods for work with pages.
 */
public interface LocalizationPageManager {
	
	/**
	 * Returns list of pages with localization.
	 * 
	 * @return list of pages with localization.
	 */
	public List<LocalizationPageData> getPages();
}
