package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor w3c html errors warnings: its texts by the result's status. */
public class W3CHtmlValidationRecommendation extends DefaultPageAuditRecommendation {

    public W3CHtmlValidationRecommendation(WebsiteAuditorPage page) {
        super(PageAuditFactorType.W3C_HTML_ERRORS_WARNINGS);
    }
}
