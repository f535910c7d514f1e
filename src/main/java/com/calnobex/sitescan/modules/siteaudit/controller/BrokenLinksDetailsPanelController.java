/*
 * Supplies the broken-links versions of the hooks of SiteAuditContainerDetailsPanelController.
 * These are a PageResourceDetailsTable fed by the row's page URL, its resource's URL and the
 * resource; a filter keeping the containers SiteAuditUtil.isBrokenLink accepts; and a conversion
 * of each such container into one row.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;
import com.calnobex.sitescan.modules.siteaudit.view.PageResourceDetailsTable;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.function.Predicate;

/** The broken links of the pages that have them: the page, the link's target and its status code. */
public class BrokenLinksDetailsPanelController extends SiteAuditContainerDetailsPanelController<BrokenLinksDetails> {

    @Override
    protected CustomizableTable<BrokenLinksDetails> createTable() {
        return new PageResourceDetailsTable<>(BrokenLinksDetails::getPageUrl, d -> d.getPageResource().getUrl(),
                d -> d.getPageResource().getResource());
    }

    @Override
    protected Predicate<PageContainer> getContainerFilter() {
        return SiteAuditUtil::isBrokenLink;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BrokenLinksDetails toRow(IPage page, PageContainer container) {
        // The row keeps the page URL, the container and whether the page is a trial page.
        return new BrokenLinksDetails(page.getUrl(), container, page.isTrial());
    }

    @Override
    protected UnicodeURL getPageUrl(BrokenLinksDetails row) {
        // This reads the same getPageUrl accessor that the table is given first.
        return row.getPageUrl();
    }
}
