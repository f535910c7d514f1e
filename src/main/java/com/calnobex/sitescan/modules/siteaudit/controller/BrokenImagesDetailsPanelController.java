/*
 * Fills the hooks of SiteAuditContainerDetailsPanelController for broken images. The table shows
 * each row's page URL, the page resource's URL and the resource itself. Only containers that
 * SiteAuditUtil.isBrokenImage accepts pass, and each one becomes a row carrying its page's URL and
 * trial flag.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.details.BrokenImagesDetails;
import com.calnobex.sitescan.modules.siteaudit.view.PageResourceDetailsTable;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.function.Predicate;

/** The broken images of the pages that have them: the page, the image and its status code. */
public class BrokenImagesDetailsPanelController extends SiteAuditContainerDetailsPanelController<BrokenImagesDetails> {

    @Override
    protected CustomizableTable<BrokenImagesDetails> createTable() {
        return new PageResourceDetailsTable<>(BrokenImagesDetails::getPageUrl, d -> d.getPageResource().getUrl(),
                d -> d.getPageResource().getResource());
    }

    @Override
    protected Predicate<PageContainer> getContainerFilter() {
        return SiteAuditUtil::isBrokenImage;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BrokenImagesDetails toRow(IPage page, PageContainer container) {
        // Each row built from a page carries that page's trial flag.
        return new BrokenImagesDetails(page.getUrl(), container, page.isTrial());
    }

    @Override
    protected UnicodeURL getPageUrl(BrokenImagesDetails row) {
        // This is the same accessor the table receives first.
        return row.getPageUrl();
    }
}
