package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor blocked mixed content: its texts by the result's status. */
public class BlockedMixedContentRecommendation extends DefaultPageAuditRecommendation {

    public BlockedMixedContentRecommendation(WebsiteAuditorPage page) {
        super(PageAuditFactorType.BLOCKED_MIXED_CONTENT);
    }
}
