package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The links or images on the pages a factor found that the factor counts, one row each; re-checking a
 * row re-checks the page it is on.
 *
 * @param <T> the row made of a page and one of its links or images
 */
abstract class SiteAuditContainerDetailsPanelController<T> extends SiteAuditTableDetailsPanelController<T> {

    private final Map<UnicodeURL, IPage> pagesByUrl = new HashMap<>();

    /** @return whether the factor counts the link or image */
    protected abstract Predicate<PageContainer> getContainerFilter();

    protected abstract T toRow(IPage page, PageContainer container);

    protected abstract UnicodeURL getPageUrl(T row);

    @Override
    protected List<T> buildRows(SiteAuditResultView resultView) {
        pagesByUrl.clear();
        List<T> rows = new ArrayList<>();
        for (IPage page : SiteAuditPagesDetailsPanelController.getPages(resultView)) {
            pagesByUrl.put(page.getUrl(), page);
            if (page.getPageContainers() == null) {
                continue;
            }
            for (PageContainer container : page.getPageContainers()) {
                if (getContainerFilter().test(container)) {
                    rows.add(toRow(page, container));
                }
            }
        }
        return rows;
    }

    @Override
    protected IResource toResource(T row) {
        return pagesByUrl.get(getPageUrl(row));
    }
}
