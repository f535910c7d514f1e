package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor keywords in body: its texts by the result's status. */
public class KeywordsInBodyRecommendation extends KeywordsInTagRecommendation {

    public KeywordsInBodyRecommendation() {
        super(PageAuditFactorType.KEYWORDS_IN_BODY);
    }
}
