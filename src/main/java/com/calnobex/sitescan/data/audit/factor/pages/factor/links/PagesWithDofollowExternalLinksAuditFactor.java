/*
 * Counts external links without nofollow on crawled pages and lists the pages that have any,
 * reported as INFO. After the inherited check for extra page info data, pages are tested on a
 * parallel stream. Each page's containers are filtered one by one, the page's count is added to a
 * shared total, and the page is kept when that count is positive.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.links;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class PagesWithDofollowExternalLinksAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithDofollowExternalLinksAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) throws Exception {

        // Atomic because the parallel stream's filter calls add to it from several threads.
        final AtomicInteger dofollowExternalLinks = new AtomicInteger();
        List<IPage> pagesWithDofollowExternalLinks = pages.parallelStream()
                .filter(page -> countDofollowExternalLinks(dofollowExternalLinks, page))
                .collect(Collectors.toList());

        return new DofollowExternalLinksResult(dofollowExternalLinks.get(), pagesWithDofollowExternalLinks);
    }

    private static boolean countDofollowExternalLinks(AtomicInteger count, IPage page) {
        int dofollowExternalLinksOnPage = (int) StreamSupport.stream(page.getPageContainers().spliterator(), false)
                .filter(p -> {
                    IResource resource = p.getResource();
                    // A container without a resource can't be judged external, so it never counts.
                    if (resource == null) {
                        return false;
                    }
                    ResourceSource resourceSource = p.getResourceSource();
                    // The order of the && terms matters: the cast to LinkResourceSource is reached
                    // only after isLinkType returns true.
                    return resourceSource.getResourceSourceType().isLinkType()
                            && !((LinkResourceSource) resourceSource).isNofollow()
                            && resource.isExternal();
                })
                .count();
        count.addAndGet(dofollowExternalLinksOnPage);
        return dofollowExternalLinksOnPage > 0;
    }

    private static class DofollowExternalLinksResult extends PagesAuditResult {

        private final int count;

        private DofollowExternalLinksResult(int count, List<IPage> pages) {
            // E.g. three pages with 4, 0 and 1 such links give a count of 5, two pages and INFO.
            super(count > 0 ? AuditStatusType.INFO : AuditStatusType.OK, pages);
            this.count = count;
        }

        @Override
        public int getResultValue() {
            return count;
        }
    }
}
