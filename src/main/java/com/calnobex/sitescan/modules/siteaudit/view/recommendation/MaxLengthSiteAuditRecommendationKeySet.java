package com.calnobex.sitescan.modules.siteaudit.view.recommendation;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

/** The texts of a too-long factor (titles, meta descriptions), which name the longest length advised. */
public class MaxLengthSiteAuditRecommendationKeySet extends SiteAuditRecommendationKeySet {

    private final int maxLength;

    public MaxLengthSiteAuditRecommendationKeySet(SiteAuditFactorType factorType, int maxLength) {
        super(factorType);
        this.maxLength = maxLength;
    }

    @Override
    protected StringKey key(String kind) {
        return super.key(kind).withKey("maxLength", maxLength);
    }
}
