/*
 * Lists the pages that are not redirects and whose trimmed meta description is longer than 155
 * characters. Each page passes two filters in turn, the redirect check and then the length check
 * on its page info. Any listed page gives WARNING; none gives OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.onpage;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages (redirects left out) whose meta description is longer than MAX_NORMAL_META_DESCRIPTION_LENGTH.
 */
public class PagesWithTooLongMetaDescriptionAuditFactor extends FactorDependPagesAuditFactor {

    public static final int MAX_NORMAL_META_DESCRIPTION_LENGTH = 155;

    public PagesWithTooLongMetaDescriptionAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        List<IPage> filteredPages = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .filter(page -> {
                    PageInfo pageInfo = page.getPageInfo();
                    // Pages whose info is not yet collected or not applicable are skipped, not
                    // counted. The static isNyc check runs first, so isNa is called only when it
                    // returns false.
                    if (PageInfo.isNyc(pageInfo) || pageInfo.isNa()) {
                        return false;
                    }
                    String text = pageInfo.getDescription();
                    // Surrounding whitespace is trimmed before measuring, and the length must
                    // exceed the limit. Example: 155 characters is not listed and 156 is. A null
                    // description is never listed.
                    return text != null && text.trim().length() > MAX_NORMAL_META_DESCRIPTION_LENGTH;
                })
                .collect(Collectors.toList());
        return new PagesAuditResult(filteredPages.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING, filteredPages);
    }
}
