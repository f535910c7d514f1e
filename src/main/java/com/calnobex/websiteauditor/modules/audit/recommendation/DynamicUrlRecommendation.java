package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor dynamic url: its texts by the result's status. */
public class DynamicUrlRecommendation extends DefaultPageAuditRecommendation {

    public DynamicUrlRecommendation() {
        super(PageAuditFactorType.DYNAMIC_URL);
    }
}
