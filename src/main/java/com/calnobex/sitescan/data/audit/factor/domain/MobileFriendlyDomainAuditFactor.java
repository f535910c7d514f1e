/*
 * Turns the mobile-friendly boolean factor stored in a popularity map into a domain audit result
 * with a status and a pass flag.
 */
package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

public class MobileFriendlyDomainAuditFactor implements DomainAuditFactor {
    @Override
    public DomainAuditResult getDomainAuditResult(IPopularityMap popularityHistoryMap) {
        // These defaults are returned unchanged when the factor is absent or its value is null.
        // Only TRUE passes, with status OK. FALSE gives WARNING and NA gives N_A, and both leave
        // passed false.
        AuditStatusType status = AuditStatusType.NOT_YET_CHECKED;
        boolean passed = false;
        // The map is dereferenced directly, so popularityHistoryMap must not be null.
        ISearchEngineFactor<BooleanResult> factor = popularityHistoryMap.getFactor(SearchEngineFactorsList.MOBILE_FRIENDLY);
        if (null != factor) {
            BooleanResult booleanResult=factor.getFactorValue();
            if (null != booleanResult) {
                switch (booleanResult) {
                    case NA:
                        status = AuditStatusType.N_A;
                        break;
                    case TRUE:
                        status = AuditStatusType.OK;
                        passed = true;
                        break;
                    case FALSE:
                        status = AuditStatusType.WARNING;
                        break;
                }
            }
        }
        return new DomainAuditResult(status, passed);
    }
}
