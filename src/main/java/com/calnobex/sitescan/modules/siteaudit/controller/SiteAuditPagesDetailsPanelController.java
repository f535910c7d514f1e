/*
 * Lists the pages a pages factor found, one row per page, and re-checks a row by its page.
 * buildRows takes the pages from the result through getPages and turns each into a row with
 * toDetails, which subclasses may override; toResource gives back the row's page. getPages is
 * package-visible, so the container-based controllers in this package read their pages through it
 * too.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.sitescan.data.audit.details.PageDetails;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditPagesDetailsTable;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The pages a pages factor found (pages with empty titles, too long URLs, 301 redirects...). */
public class SiteAuditPagesDetailsPanelController extends SiteAuditTableDetailsPanelController<PageDetails> {

    @Override
    protected CustomizableTable<PageDetails> createTable() {
        return new SiteAuditPagesDetailsTable();
    }

    @Override
    protected List<PageDetails> buildRows(SiteAuditResultView resultView) {
        return getPages(resultView).stream().map(this::toDetails).collect(Collectors.toList());
    }

    /** @return the row of one page the factor found */
    protected PageDetails toDetails(IPage page) {
        // The row is built with an empty list as its second argument.
        return new PageDetails(page, Collections.emptyList());
    }

    static List<IPage> getPages(SiteAuditResultView resultView) {
        // The cast requires the view to hold a PagesAuditResult; a null page list comes back as an
        // empty list, so callers can loop without a null check.
        List<IPage> pages = ((PagesAuditResult) resultView.getAuditResult()).getPages();
        return pages != null ? pages : Collections.emptyList();
    }

    @Override
    protected IResource toResource(PageDetails row) {
        return row.getPage();
    }
}
