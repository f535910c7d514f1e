package com.calnobex.sitescan.modules.siteaudit.view.recommendation;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

/** The texts of a localization factor: a site with no hreflang markup gets the texts for that case. */
public class LocalizationFactorsSiteAuditRecommendationKeySet extends SiteAuditRecommendationKeySet {

    private final boolean hasHreflangs;

    public LocalizationFactorsSiteAuditRecommendationKeySet(SiteAuditFactorType factorType, boolean hasHreflangs) {
        super(factorType);
        this.hasHreflangs = hasHreflangs;
    }

    @Override
    public String getRecommendationText() {
        return hasHreflangs ? super.getRecommendationText() : key("recommendation.noHreflangs").getString();
    }
}
