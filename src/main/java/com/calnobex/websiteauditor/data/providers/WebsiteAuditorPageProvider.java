/*
 * Exposes a WebsiteAuditorPage to callers that only know this interface.
 */
package com.calnobex.websiteauditor.data.providers;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

public interface WebsiteAuditorPageProvider {

	public abstract WebsiteAuditorPage getWebsiteAuditorPage();
}
