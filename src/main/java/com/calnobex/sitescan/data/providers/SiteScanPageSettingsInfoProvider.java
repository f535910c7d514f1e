package com.calnobex.sitescan.data.providers;

import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Collection;

/**
 * Gives the pages a page wizard (add or update pages) works on and the progress of its operation.
 */
public interface SiteScanPageSettingsInfoProvider {

    /** The page wizards keep their pages either as pages or as resources: each implements one of the two getters. */
    default Collection<WebsiteAuditorPage> getWebsiteAuditorPages() {
        java.util.List<WebsiteAuditorPage> pages = new java.util.ArrayList<>();
        for (IResource resource : getResources()) {
            if (resource instanceof WebsiteAuditorPage) {
                pages.add((WebsiteAuditorPage) resource);
            }
        }
        return pages;
    }

    default Collection<? extends IResource> getResources() {
        return getWebsiteAuditorPages();
    }

    default void setResources(Collection<? extends IResource> resources) {
        throw new UnsupportedOperationException();
    }

    default void setWebsiteAuditorPages(Collection<WebsiteAuditorPage> pages) {
        setResources(pages);
    }

    DeterminateOperationInfo getDeterminateOperationInfo();
}
