package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor localization: its texts by the result's status. */
public class LocalizationsPageAuditContentRecommendation extends DefaultPageAuditRecommendation {

    public LocalizationsPageAuditContentRecommendation() {
        super(PageAuditFactorType.LOCALIZATION);
    }
}
