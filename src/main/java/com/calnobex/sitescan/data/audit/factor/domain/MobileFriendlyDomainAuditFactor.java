package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.BooleanResult;

public class MobileFriendlyDomainAuditFactor implements DomainAuditFactor {
    @Override
    public DomainAuditResult getDomainAuditResult(PopularityHistoryMap popularityHistoryMap) {
        AuditStatusType status = AuditStatusType.NOT_YET_CHECKED;
        boolean passed = false;
        PopularityHistory<SearchEngineFactor<BooleanResult>, BooleanResult> popularityHistory=popularityHistoryMap.getPopularityHistory(SearchEngineFactorsList.MOBILE_FRIENDLY);
        if (null != popularityHistory) {
            SearchEngineFactor<BooleanResult> factor = popularityHistory.getLastRankingFactor();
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
        }
        return new DomainAuditResult(status, passed);
    }
}
