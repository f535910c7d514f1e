package com.calnobex.sitescan.data.providers;

import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.Collection;

/**
 * Gives the pages a page wizard (add or update pages) works on and the progress of its operation.
 */
public interface SiteScanPageSettingsInfoProvider {

    Collection<WebsiteAuditorPage> getWebsiteAuditorPages();

    DeterminateOperationInfo getDeterminateOperationInfo();
}
