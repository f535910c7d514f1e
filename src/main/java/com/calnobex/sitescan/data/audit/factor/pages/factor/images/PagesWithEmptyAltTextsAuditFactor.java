/*
 * Finds pages with an empty alt text, as judged by SiteAuditUtil.isEmptyAltText, and reports them
 * with the total count of such containers as INFO. After the inherited extra page info check, it
 * works in two sequential passes: one keeps the matching pages, the other counts matches on just
 * those pages.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.images;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class PagesWithEmptyAltTextsAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithEmptyAltTextsAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) throws Exception {

        List<IPage> pagesWithAltTextKey = pages.stream().filter(page ->
                StreamSupport.stream(page.getPageContainers().spliterator(), false).anyMatch(SiteAuditUtil::isEmptyAltText)
        ).collect(Collectors.toList());

        // Counting over kept pages alone gives the same total as over all pages, since dropped
        // pages have no match; e.g. pages with 2, 0 and 1 empty alt texts give 3.
        int emptyAltTexts = (int) pagesWithAltTextKey.stream()
                .flatMap(page -> StreamSupport.stream(page.getPageContainers().spliterator(), false))
                .filter(SiteAuditUtil::isEmptyAltText)
                .count();

        return new EmptyAltTextsResult(emptyAltTexts, pagesWithAltTextKey);
    }

    private static class EmptyAltTextsResult extends PagesAuditResult {

        private final int count;

        private EmptyAltTextsResult(int count, List<IPage> pages) {
            super(count > 0 ? AuditStatusType.INFO : AuditStatusType.OK, pages);
            this.count = count;
        }

        @Override
        public int getResultValue() {
            return count;
        }
    }
}
