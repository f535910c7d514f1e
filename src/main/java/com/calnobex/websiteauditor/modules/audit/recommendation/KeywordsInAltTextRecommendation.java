package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor keywords in alt text: its texts by the result's status. */
public class KeywordsInAltTextRecommendation extends DefaultPageAuditRecommendation {

    public KeywordsInAltTextRecommendation() {
        super(PageAuditFactorType.KEYWORDS_IN_ALT_TEXT);
    }
}
