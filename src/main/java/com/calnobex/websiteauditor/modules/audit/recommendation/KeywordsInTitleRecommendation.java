package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor keywords in title: its texts by the result's status. */
public class KeywordsInTitleRecommendation extends KeywordsInTagRecommendation {

    public KeywordsInTitleRecommendation() {
        super(PageAuditFactorType.KEYWORDS_IN_TITLE);
    }
}
