/*
 * Rates the www and non-www redirect check using the fixed-redirect flag in the collected domain
 * info. DomainAuditFactorFactory creates this class for FIXED_REDIRECT.
 */
package com.calnobex.sitescan.data.audit.factor.domain.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.DomainInfo;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

/**
 * Checks from the collected domain info whether the www and non-www versions of the site lead to one of them.
 */
public class FixedRedirectAuditFactor implements DomainAuditFactor {

    @Override
    public DomainAuditResult getDomainAuditResult(IPopularityMap popularityMap) throws Exception {
        ISearchEngineFactor factor = popularityMap.getFactor(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE);
        // A missing factor, or a factor without a value, gives NOT_YET_CHECKED with false, so the
        // isFixedRedirect call below always runs on a non-null value.
        if (factor == null || factor.getFactorValue() == null) {
            return new DomainAuditResult(AuditStatusType.NOT_YET_CHECKED, false);
        }
        Boolean passed = ((DomainInfo) factor.getFactorValue()).isFixedRedirect();
        if (passed == null) {
            return new DomainAuditResult(AuditStatusType.N_A, false);
        }
        // An unknown flag gives N_A above. A failed check is a WARNING, like the robots.txt check
        // and unlike the 404 check's INFO; for example, false gives WARNING with false.
        return new DomainAuditResult(passed ? AuditStatusType.OK : AuditStatusType.WARNING, passed);
    }
}
