package com.calnobex.sitescan.modules.siteaudit.view.recommendation;

import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

/** The texts of the mobile-friendly factor: what to do differs where the check could not be made. */
public class MobileFriendlySiteAuditRecommendationKeySet extends SiteAuditRecommendationKeySet {

    private final MobileFriendlyResult result;

    public MobileFriendlySiteAuditRecommendationKeySet(SiteAuditFactorType factorType, MobileFriendlyResult result) {
        super(factorType);
        this.result = result;
    }

    @Override
    public String getRecommendationText() {
        if (result == null || result.isNa()) {
            return key("recommendation.na").getString();
        }
        return result.isMobileFriendly() ? key("recommendation.ok").getString() : super.getRecommendationText();
    }
}
