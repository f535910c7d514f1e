package com.calnobex.sitescan.data.audit.factor.pagespeed.factors;

import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;

/**
 * Lists the pages that fail one page speed audit whose outcome is a single value; judged like the
 * audits that list items.
 */
public class PageSpeedSimpleAuditFactor extends PageSpeedDetailsAuditFactor {

    public PageSpeedSimpleAuditFactor(PageSpeedAudit audit, PageSpeedService pageSpeedService) {
        super(audit, pageSpeedService);
    }
}
