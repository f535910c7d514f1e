/*
 * Grades a page's HTML validation outcome and returns it with error and warning counts in a
 * W3CValidationAuditResult. The outcome is taken from the page's popularity map under the
 * VALIDATOR_W3_ORG factor type. With no factor stored, the result is NOT_YET_CHECKED with zero
 * counts. Both counts at -1 mean N_A, a zero total means OK, and any other total means INFO with
 * the counts passed on.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.W3CValidationAuditResult;

public class W3CHtmlErrorsWarningsAuditFactor implements TechnicalPageAuditFactor {

    public W3CHtmlErrorsWarningsAuditFactor() {
    }

    @Override
    public PageAuditResult getResult(IPage page) throws Exception {

        String lang = LocalizationPageAuditFactor.getKey();
        int errors = 0;
        int warnings = 0;
        AuditStatusType auditStatusType = AuditStatusType.NOT_YET_CHECKED;


        ISearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE);

        if (factor != null) {
            // The cast assumes the factor under this key holds a ValidatorW3OrgResult; any other
            // value type throws ClassCastException.
            ValidatorW3OrgResult validatorW3OrgResult = (ValidatorW3OrgResult) factor.getFactorValue();
            if (validatorW3OrgResult.getErrorCount() == -1 && validatorW3OrgResult.getWarningCount() == -1) {
                auditStatusType = AuditStatusType.N_A;
            } else {
                // For example, 0 errors and 2 warnings give INFO with 0 and 2, while 0 and 0 give
                // OK.
                if (validatorW3OrgResult.getErrorCount() + validatorW3OrgResult.getWarningCount() == 0) {
                    auditStatusType = AuditStatusType.OK;
                } else {
                    errors = validatorW3OrgResult.getErrorCount();
                    warnings = validatorW3OrgResult.getWarningCount();
                    auditStatusType = AuditStatusType.INFO;
                }

            }
        }

        return new W3CValidationAuditResult(auditStatusType, errors, warnings);

    }
}
