package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor page restricted from indexing: its texts by the result's status. */
public class RestrictedFromIndexingRecommendation extends DefaultPageAuditRecommendation {

    public RestrictedFromIndexingRecommendation() {
        super(PageAuditFactorType.PAGE_RESTRICTED_FROM_INDEXING);
    }
}
