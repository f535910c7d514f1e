/*
 * Rates the site's robots.txt using the availability flag in the DOMAIN_INFO factor from the
 * popularity map. A missing factor gives NOT_YET_CHECKED and an unknown flag gives N_A, each with
 * a false flag.
 */
package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.DomainInfo;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

public class RobotsTxtAuditFactor implements DomainAuditFactor {

    @Override
    public DomainAuditResult getDomainAuditResult(IPopularityMap popularityHistoryMap) {
        ISearchEngineFactor<DomainInfo> f = popularityHistoryMap.getFactor(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE);
        if(f == null) {
            return new DomainAuditResult(AuditStatusType.NOT_YET_CHECKED, false);
        }
        DomainInfo domainInfo = f.getFactorValue();
        Boolean robotsAvailable = domainInfo.isRobotsAvailable();

        // Unlike the 404 check, a missing robots.txt counts as a WARNING: true gives OK with true,
        // and false gives WARNING with false.
        if(robotsAvailable != null) {
            return new DomainAuditResult(robotsAvailable ? AuditStatusType.OK : AuditStatusType.WARNING, robotsAvailable);
        } else {
            return new DomainAuditResult(AuditStatusType.N_A, false);
        }
    }
}
