package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor page uses rel canonical: its texts by the result's status. */
public class PagesWithRelCanonicalRecommendation extends DefaultPageAuditRecommendation {

    public PagesWithRelCanonicalRecommendation() {
        super(PageAuditFactorType.PAGE_USES_REL_CANONICAL);
    }
}
