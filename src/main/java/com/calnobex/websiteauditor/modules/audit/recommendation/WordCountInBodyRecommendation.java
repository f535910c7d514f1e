package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor word count in body: its texts by the result's status. */
public class WordCountInBodyRecommendation extends DefaultPageAuditRecommendation {

    public WordCountInBodyRecommendation() {
        super(PageAuditFactorType.WORD_COUNT_IN_BODY);
    }
}
