package com.calnobex.websiteauditor.data.providers;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

/**
 * Gives the page a screen works on, and lets it be changed.
 */
public interface WebsiteAuditorPageInfoProvider extends WebsiteAuditorPageProvider {

    @Override
    WebsiteAuditorPage getWebsiteAuditorPage();

    void setWebsiteAuditorPage(WebsiteAuditorPage websiteAuditorPage);
}
