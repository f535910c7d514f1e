package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the keywords in H2-H6, bold, italic or link anchors: its texts by the result's status. */
public class KeywordsInLinkAnchorsRecommendation extends DefaultPageAuditRecommendation {

    public KeywordsInLinkAnchorsRecommendation(PageAuditFactorType pageAuditFactorType) {
        super(pageAuditFactorType);
    }
}
