package com.calnobex.sitescan.data.providers;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

/** What the sitemap wizard's steps share: the pages offered, the pages chosen and the results. */
public interface SitemapInfoProvider {

    List<WebsiteAuditorPage> getWebsiteAuditorPages();

    void setWebsiteAuditorPages(List<WebsiteAuditorPage> pages);

    List<WebsiteAuditorPage> getSelectedPages();

    void setSelectedPages(List<WebsiteAuditorPage> pages);

    String getUploadURL();

    void setUploadURL(String uploadURL);

    boolean isUploadComplete();

    void setUploadComplete(boolean uploadComplete);

    boolean isNotifyComplete();

    void setNotifyComplete(boolean notifyComplete);
}
