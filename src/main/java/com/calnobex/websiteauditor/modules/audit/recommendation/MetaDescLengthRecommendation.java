package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor meta description length: its texts by the result's status. */
public class MetaDescLengthRecommendation extends DefaultPageAuditRecommendation {

    public MetaDescLengthRecommendation() {
        super(PageAuditFactorType.META_DESCRIPTION_LENGTH);
    }
}
