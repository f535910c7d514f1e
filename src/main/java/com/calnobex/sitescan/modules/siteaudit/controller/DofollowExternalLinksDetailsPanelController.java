/*
 * Lists each external link without nofollow on the pages a factor found, one row per link, showing
 * the page URL, the link's URL and its target resource. The base class walks every page's
 * containers, keeps those the filter accepts and turns each into a row through toRow. Re-checking
 * a row finds its page again by the URL that getPageUrl returns.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;
import com.calnobex.sitescan.modules.siteaudit.view.PageResourceDetailsTable;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.function.Predicate;

/** The external links without nofollow of the pages that have them. */
public class DofollowExternalLinksDetailsPanelController extends SiteAuditContainerDetailsPanelController<DofollowExternalLinksDetails> {

    @Override
    protected CustomizableTable<DofollowExternalLinksDetails> createTable() {
        // The three getters fill the table's columns from each row: the page URL, the link's URL
        // and the link's resource.
        return new PageResourceDetailsTable<>(DofollowExternalLinksDetails::getPageUrl, d -> d.getPageResource().getUrl(),
                d -> d.getPageResource().getResource());
    }

    /** The links the pages factor counts: to an external resource, from a link source, not nofollow. */
    @Override
    protected Predicate<PageContainer> getContainerFilter() {
        return container -> {
            // Containers with no resource are dropped first, so the isExternal call below is never
            // made on null.
            if (container.getResource() == null) {
                return false;
            }
            ResourceSource source = container.getResourceSource();
            // The cast to LinkResourceSource runs only after isLinkType passes, because && stops
            // at the first false operand; a source of another type is never cast.
            return source.getResourceSourceType().isLinkType() && !((LinkResourceSource) source).isNofollow()
                    && container.getResource().isExternal();
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    protected DofollowExternalLinksDetails toRow(IPage page, PageContainer container) {
        // The page's trial flag is stored with the row along with its URL and the whole container.
        return new DofollowExternalLinksDetails(page.getUrl(), container, page.isTrial());
    }

    @Override
    protected UnicodeURL getPageUrl(DofollowExternalLinksDetails row) {
        return row.getPageUrl();
    }
}
