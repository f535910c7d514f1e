package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor keywords in meta kws: its texts by the result's status. */
public class KeywordsInMetaKwsRecommendation extends DefaultPageAuditRecommendation {

    public KeywordsInMetaKwsRecommendation() {
        super(PageAuditFactorType.KEYWORDS_IN_META_KWS);
    }
}
