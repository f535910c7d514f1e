/*
 * Counts broken links, as judged by SiteAuditUtil.isBrokenLink, across crawled pages and returns
 * the pages that hold any. Once the inherited extra page info check passes, a parallel stream
 * tests each page, adds its count to a shared total and keeps the page when the count is above
 * zero.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.links;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class PagesWithBrokenLinksAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithBrokenLinksAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) throws Exception {

        // Atomic so the concurrent filter calls of the parallel stream can all add to it.
        final AtomicInteger brokenLinks = new AtomicInteger();

        List<IPage> pagesWithBrokenLinks = pages.parallelStream()
                .filter(page -> countBrokenLinks(brokenLinks, page))
                .collect(Collectors.toList());

        return new BrokenLinksResult(brokenLinks.get(), pagesWithBrokenLinks);
    }

    private static boolean countBrokenLinks(AtomicInteger brokenLinks, IPage page) {
        int brokenLinksOnPage = (int) StreamSupport.stream(page.getPageContainers().spliterator(), false)
                .filter(SiteAuditUtil::isBrokenLink)
                .count();
        brokenLinks.addAndGet(brokenLinksOnPage);
        return brokenLinksOnPage > 0;
    }

    private static class BrokenLinksResult extends PagesAuditResult {

        private final int count;

        private BrokenLinksResult(int count, List<IPage> pages) {
            // Broken links give WARNING; e.g. counts 2, 0 and 1 on three pages give 3, the first
            // and third pages, and WARNING, while no pages or no hits give OK.
            super(count > 0 ? AuditStatusType.WARNING : AuditStatusType.OK, pages);
            this.count = count;
        }

        @Override
        public int getResultValue() {
            return count;
        }
    }
}
