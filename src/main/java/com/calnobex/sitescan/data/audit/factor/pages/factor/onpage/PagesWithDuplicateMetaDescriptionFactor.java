package com.calnobex.sitescan.data.audit.factor.pages.factor.onpage;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.SitemapService;

import java.util.List;

/**
 * Lists the pages that share their meta description with another page; pages that are localized versions of
 * each other (hreflang in the page or in the project sitemap) don't count as duplicates.
 */
public class PagesWithDuplicateMetaDescriptionFactor extends FactorDependPagesAuditFactor {

    private final SitemapService sitemapService;

    public PagesWithDuplicateMetaDescriptionFactor(SitemapService sitemapService) {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
        this.sitemapService = sitemapService;
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        List<IPage> duplicatePages = SiteAuditUtil.getPagesWithDuplicateMetaDescription(sitemapService, pages);
        SiteAuditUtil.setDuplicateFlags(pages, duplicatePages, PageInfoKeys.duplicate_description_tag);
        return new PagesAuditResult(duplicatePages.isEmpty() ? AuditStatusType.OK : AuditStatusType.ERROR, duplicatePages);
    }
}
