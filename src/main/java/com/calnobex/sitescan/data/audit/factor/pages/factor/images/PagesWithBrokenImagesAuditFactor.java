/*
 * Counts broken images on crawled pages, as judged by SiteAuditUtil.isBrokenImage, and lists the
 * pages that hold any. The inherited entry point returns NOT_YET_CHECKED when pages exist but none
 * has extra page info data, so getResult runs only otherwise. A parallel stream tests each page,
 * adds its count to one shared total and keeps the page when that count is positive.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.images;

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

public class PagesWithBrokenImagesAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithBrokenImagesAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) throws Exception {

        // Atomic because the filter below runs on several threads of the parallel stream, and
        // every page adds to this one total.
        final AtomicInteger brokenImages = new AtomicInteger();

        List<IPage> pagesWithBrokenImages = pages.parallelStream()
                .filter(page -> countBrokenImages(brokenImages, page))
                .collect(Collectors.toList());

        return new BrokenImagesResult(brokenImages.get(), pagesWithBrokenImages);
    }

    private static boolean countBrokenImages(AtomicInteger brokenImages, IPage page) {
        int brokenImagesOnPage = (int) StreamSupport.stream(page.getPageContainers().spliterator(), false)
                .filter(SiteAuditUtil::isBrokenImage)
                .count();
        brokenImages.addAndGet(brokenImagesOnPage);
        return brokenImagesOnPage > 0;
    }

    private static class BrokenImagesResult extends PagesAuditResult {

        private final int count;

        private BrokenImagesResult(int count, List<IPage> pages) {
            // Any broken image makes the result ERROR; e.g. counts 2, 0 and 1 give 3 with two
            // pages.
            super(count > 0 ? AuditStatusType.ERROR : AuditStatusType.OK, pages);
            this.count = count;
        }

        @Override
        public int getResultValue() {
            return count;
        }
    }
}
