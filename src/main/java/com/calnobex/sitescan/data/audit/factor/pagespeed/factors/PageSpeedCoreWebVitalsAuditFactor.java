/*
 * Supplies the per-page rule for the inherited page speed loop: a result whose Core Web Vitals
 * status is DOES_NOT_PASS is ERROR, and any other status, null included, is OK, so such pages are
 * not listed.
 */
package com.calnobex.sitescan.data.audit.factor.pagespeed.factors;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;

/**
 * Lists the pages that do not pass the Core Web Vitals assessment.
 */
public class PageSpeedCoreWebVitalsAuditFactor extends AbstractPageSpeedAuditFactor {

    public PageSpeedCoreWebVitalsAuditFactor(PageSpeedService pageSpeedService) {
        super(pageSpeedService);
    }

    @Override
    protected AuditStatusType getStatus(GooglePageSpeed pageSpeed) {
        return pageSpeed.getCoreWebVitalsStatus() == CoreWebVitalsStatus.DOES_NOT_PASS ? AuditStatusType.ERROR : AuditStatusType.OK;
    }
}
