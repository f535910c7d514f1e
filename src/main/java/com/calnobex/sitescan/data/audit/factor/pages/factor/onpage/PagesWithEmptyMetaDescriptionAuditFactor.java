/*
 * Removes redirect pages, then asks SiteAuditUtil for the pages whose meta description tag is
 * missing or empty. Any such page gives WARNING; none gives OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.onpage;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages (redirects left out) whose meta description is missing or empty.
 */
public class PagesWithEmptyMetaDescriptionAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithEmptyMetaDescriptionAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        // Redirects are left out before the check, while a page with a null status code is still
        // checked. Example: a 301 page without a description is not reported, but a 200 page
        // without one is.
        List<IPage> notRedirected = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .collect(Collectors.toList());
        List<IPage> emptyPages = SiteAuditUtil.getPagesWithMissingEmptyMetaDescriptionTag(notRedirected);
        // WARNING here, milder than the ERROR given for an empty or missing title.
        return new PagesAuditResult(emptyPages.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING, emptyPages);
    }
}
