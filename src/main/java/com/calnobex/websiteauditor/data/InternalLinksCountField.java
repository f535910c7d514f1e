/*
 * Computes, each time the field is read, how many of a page's references are links to the page's
 * own domain, by walking its page containers.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.util.UnicodeURLUtil;

/**
 * The number of a page's links to pages of its own site.
 */
public class InternalLinksCountField extends CalculatedIntegerField<WebsiteAuditorPage> {

    public InternalLinksCountField(String name) {
        super(name);
    }

    @Override
    public Integer getObject(WebsiteAuditorPage page) {
        int count = 0;
        // A container is skipped when it has no URL or no source, before the domain check runs;
        // each container that passes every test adds one to the count.
        for (PageContainer container : page.getPageContainers()) {
            if (container.getUrl() != null && container.getResourceSource() != null
                    && container.getResourceSource().getResourceSourceType().isLinkType()
                    && UnicodeURLUtil.isSameDomain(page.getUrl(), container.getUrl())) {
                count++;
            }
        }
        return count;
    }
}
