/*
 * Lists each image without alt text on the pages a factor found, one row per image;
 * SiteAuditUtil.isEmptyAltText decides which containers count. Each row keeps the page itself, so
 * getPageUrl reads the URL from that page, and the base class maps the URL back to the page when a
 * row is re-checked.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.details.EmptyAltTextsDetails;
import com.calnobex.sitescan.modules.siteaudit.view.PageResourceDetailsTable;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.function.Predicate;

/** The images without alt text of the pages that have them. */
public class EmptyAltTextDetailsPanelController extends SiteAuditContainerDetailsPanelController<EmptyAltTextsDetails> {

    @Override
    protected CustomizableTable<EmptyAltTextsDetails> createTable() {
        // the row keeps the image's URL only: its status code is not at hand
        return new PageResourceDetailsTable<>(d -> d.getPage().getUrl(), EmptyAltTextsDetails::getImageUrl, d -> null);
    }

    @Override
    protected Predicate<PageContainer> getContainerFilter() {
        return SiteAuditUtil::isEmptyAltText;
    }

    @Override
    protected EmptyAltTextsDetails toRow(IPage page, PageContainer container) {
        // Only the container's URL is kept in the row, so the rest of the container is not
        // available to the table.
        return new EmptyAltTextsDetails(page, container.getUrl());
    }

    @Override
    protected UnicodeURL getPageUrl(EmptyAltTextsDetails row) {
        return row.getPage().getUrl();
    }
}
