package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor keywords in meta description: its texts by the result's status. */
public class KeywordsInMetaDescriptionRecommendation extends KeywordsInTagRecommendation {

    public KeywordsInMetaDescriptionRecommendation() {
        super(PageAuditFactorType.KEYWORDS_IN_META_DESCRIPTION);
    }
}
