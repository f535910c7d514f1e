package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor keywords in h1: its texts by the result's status. */
public class KeywordsInH1Recommendation extends DefaultPageAuditRecommendation {

    public KeywordsInH1Recommendation() {
        super(PageAuditFactorType.KEYWORDS_IN_H1);
    }
}
