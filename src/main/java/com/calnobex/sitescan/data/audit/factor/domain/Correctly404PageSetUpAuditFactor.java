package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.DomainInfo;

public class Correctly404PageSetUpAuditFactor implements DomainAuditFactor {

    @Override
    public DomainAuditResult getDomainAuditResult(PopularityHistoryMap popularityHistoryMap) {
        SearchEngineFactor<DomainInfo> f = popularityHistoryMap.getPopularityHistory(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE).getLastRankingFactor();
        if(f == null) {
            return new DomainAuditResult(AuditStatusType.NOT_YET_CHECKED, false);
        }
        DomainInfo domainInfo = f.getFactorValue();

        Boolean correct404 = domainInfo.isCorrect404();

        if (correct404 != null) {
            return new DomainAuditResult(correct404 ? AuditStatusType.OK : AuditStatusType.INFO, correct404);
        } else {
            return new DomainAuditResult(AuditStatusType.N_A, false);
        }
    }
}
