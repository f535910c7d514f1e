package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor title length: its texts by the result's status. */
public class TitleLengthRecommendation extends DefaultPageAuditRecommendation {

    public TitleLengthRecommendation() {
        super(PageAuditFactorType.TITLE_LENGTH);
    }
}
