package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor w3c css errors warnings: its texts by the result's status. */
public class W3CCssValidationRecommendation extends DefaultPageAuditRecommendation {

    public W3CCssValidationRecommendation(WebsiteAuditorPage page) {
        super(PageAuditFactorType.W3C_CSS_ERRORS_WARNINGS);
    }
}
