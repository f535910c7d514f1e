/*
 * Turns the page's CSS validation result into an audit grade plus error and warning counts,
 * wrapped in a W3CValidationAuditResult. A null validation result leaves NOT_YET_CHECKED with zero
 * counts.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.W3CValidationAuditResult;

public class W3CCssErrorsWarningsAuditFactor implements TechnicalPageAuditFactor {

    public W3CCssErrorsWarningsAuditFactor() {
    }

    @Override
    public PageAuditResult getResult(IPage page) throws Exception {

        String lang = LocalizationPageAuditFactor.getKey();
        int errors = 0;
        int warnings = 0;
        AuditStatusType auditStatusType = AuditStatusType.NOT_YET_CHECKED;

        ValidatorCSSW3OrgResult validatorCSSW3OrgResult = page.getCssValidationResult();
        if (validatorCSSW3OrgResult != null) {
            // Either the NA constant or a result whose error and warning counts are both -2 gives
            // N_A, with zero counts reported.
            if (validatorCSSW3OrgResult.equals(ValidatorCSSW3OrgResult.NA) || (validatorCSSW3OrgResult.getErrorCount() == -2 && validatorCSSW3OrgResult.getWarningCount() == -2)) {
                auditStatusType = AuditStatusType.N_A;
            } else {
                // Counts are copied only on the INFO path; an OK result reports zeros anyway,
                // since its sum is zero. For example, 3 errors and 1 warning give INFO with 3 and
                // 1.
                if (validatorCSSW3OrgResult.getErrorCount() + validatorCSSW3OrgResult.getWarningCount() == 0) {
                    auditStatusType = AuditStatusType.OK;
                } else {
                    errors = validatorCSSW3OrgResult.getErrorCount();
                    warnings = validatorCSSW3OrgResult.getWarningCount();
                    auditStatusType = AuditStatusType.INFO;
                }

            }
        }

        return new W3CValidationAuditResult(auditStatusType, errors, warnings);

    }
}
