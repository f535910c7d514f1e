/*
 * Counts the link-type resources on each page and lists the pages holding more than 100 of them.
 * getResult first drops pages with a 3xx status, then calls countLinks on each remaining page. Any
 * listed page gives INFO; an empty list gives OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.links;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages (redirects left out) holding more than MAX_NORMAL_LINKS_COUNT links.
 */
public class PagesWithExcessiveNumberOfLinksAuditFactor extends FactorDependPagesAuditFactor {

    public static final int MAX_NORMAL_LINKS_COUNT = 100;

    public PagesWithExcessiveNumberOfLinksAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        // A page with no status code is kept, so only a known 3xx code removes a page. Example: a
        // 200 page with 101 link containers is listed, while one with exactly 100 is not.
        List<IPage> filteredPages = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .filter(page -> countLinks(page) > MAX_NORMAL_LINKS_COUNT)
                .collect(Collectors.toList());
        return new PagesAuditResult(filteredPages.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, filteredPages);
    }

    /**
     * Static, because it uses only the page passed in.
     */
    private static long countLinks(IPage page) {
        List<PageContainer> containers = page.getPageContainers();
        // A page without a container list counts as 0 links and is never listed.
        if (containers == null) {
            return 0;
        }
        // Only containers whose resource source type is a link type are counted; all other
        // containers are ignored.
        return containers.stream()
                .filter(container -> container.getResourceSource().getResourceSourceType().isLinkType())
                .count();
    }
}
