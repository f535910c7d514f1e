package com.calnobex.sitescan.data.audit.factor.pages.factor.urls;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Uses no collected factor: judges each page (redirects left out) by its URL alone; a URL with a
 * query string is dynamic.
 */
public class PagesWithDynamicUrlsAuditFactor implements PagesAuditFactor {

    @Override
    public PagesAuditResult getPagesAuditResult(List<IPage> pages) {
        List<IPage> pagesWithDynamicUrls = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .filter(page -> page.getUrl().toAsciiString().indexOf('?') >= 0)
                .collect(Collectors.toList());
        return new PagesAuditResult(pagesWithDynamicUrls.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithDynamicUrls);
    }
}
