package com.calnobex.sitescan.modules.siteaudit.view.recommendation;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

/** The texts of the blocked mixed content factor: a site with no HTTPS page gets the texts for that case. */
public class BlockedMixedContentSiteAuditRecommendationKeySet extends SiteAuditRecommendationKeySet {

    private final boolean allPagesNoHttps;

    public BlockedMixedContentSiteAuditRecommendationKeySet(SiteAuditFactorType factorType, boolean allPagesNoHttps) {
        super(factorType);
        this.allPagesNoHttps = allPagesNoHttps;
    }

    @Override
    public String getRecommendationText() {
        return allPagesNoHttps ? key("recommendation.noHttps").getString() : super.getRecommendationText();
    }
}
