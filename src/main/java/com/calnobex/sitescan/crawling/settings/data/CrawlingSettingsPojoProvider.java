/*
 * Supplies a CrawlingSettings object through a single getter.
 */
package com.calnobex.sitescan.crawling.settings.data;

import com.calnobex.sitescan.data.CrawlingSettings;

public interface CrawlingSettingsPojoProvider {
    CrawlingSettings getSettings();
}
