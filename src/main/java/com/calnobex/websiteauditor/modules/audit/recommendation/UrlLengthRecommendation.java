package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor url length: its texts by the result's status. */
public class UrlLengthRecommendation extends DefaultPageAuditRecommendation {

    public UrlLengthRecommendation() {
        super(PageAuditFactorType.URL_LENGTH);
    }
}
