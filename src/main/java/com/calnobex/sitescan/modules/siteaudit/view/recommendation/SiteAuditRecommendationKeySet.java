package com.calnobex.sitescan.modules.siteaudit.view.recommendation;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** A factor's texts, looked up under the factor's key: its description per status, recommendation and about text. */
public class SiteAuditRecommendationKeySet implements SiteAuditRecommendationStringKeySet {

    private final SiteAuditFactorType factorType;

    public SiteAuditRecommendationKeySet(SiteAuditFactorType factorType) {
        this.factorType = factorType;
    }

    public SiteAuditFactorType getFactorType() {
        return factorType;
    }

    /** @return the key of the factor's text of the given kind */
    protected StringKey key(String kind) {
        return new WebsiteAuditorStringKey(factorType.getKey() + "." + kind);
    }

    @Override
    public String getDescriptionText(AuditStatusType auditStatusType) {
        return key("description." + auditStatusType.name()).getString();
    }

    @Override
    public String getRecommendationText() {
        return key("recommendation").getString();
    }

    @Override
    public String getAboutText() {
        return key("about").getString();
    }
}
