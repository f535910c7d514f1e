/*
 * Holds a resource URL, its blocked mixed-content type and the page container it was found in. All
 * three values are set only in the constructor, since the class has no setters. The getters return
 * them as stored, with no null checks and no copying.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.BlockedMixedContentType;
import com.calnobex.websiteauditor.data.PageContainer;

public class BlockedMixedContentResource {
    private UnicodeURL url;
    private BlockedMixedContentType type;
    private PageContainer pageContainer;

    public BlockedMixedContentResource(UnicodeURL url, BlockedMixedContentType type, PageContainer pageContainer) {
        this.url = url;
        this.type = type;
        this.pageContainer = pageContainer;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public BlockedMixedContentType getType() {
        return type;
    }

    public PageContainer getPageContainer() {
        return pageContainer;
    }
}
