package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The recommendation for the factor structured data markup tec: its texts by the result's status. */
public class StructuredDataMarkupRecommendation extends DefaultPageAuditRecommendation {

    public StructuredDataMarkupRecommendation(WebsiteAuditorPage page) {
        super(PageAuditFactorType.STRUCTURED_DATA_MARKUP_TEC);
    }
}
