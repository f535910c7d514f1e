/*
 * Judges each page by its HTML validation result alone, with no status code filter, so redirect
 * pages that have a result are judged too; matching pages are reported as INFO, or OK when none
 * match.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.technical;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages whose HTML validation found errors or warnings; a page not validated (-1 for
 * both counts) is left out.
 */
public class PagesWithW3cHtmlErrorsAndWarningsAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithW3cHtmlErrorsAndWarningsAuditFactor() {
        super(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        List<IPage> filteredPages = pages.stream()
                .filter(page -> {
                    ValidatorW3OrgResult result = page.getHtmlValidationResult();
                    // A null result is left out, as is one where both counts are -1.
                    if (result == null || (result.getErrorCount() == -1 && result.getWarningCount() == -1)) {
                        return false;
                    }
                    // Otherwise the counts are added: 0 errors and 2 warnings give 2, so the page
                    // is listed, while 0 and 0 give 0 and it is not.
                    return result.getErrorCount() + result.getWarningCount() > 0;
                })
                .collect(Collectors.toList());
        return new PagesAuditResult(filteredPages.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, filteredPages);
    }
}
