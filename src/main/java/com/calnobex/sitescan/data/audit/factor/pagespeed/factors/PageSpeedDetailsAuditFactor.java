/*
 * Rates one page's result by the audit chosen at construction: the audit's metrics are looked up
 * in the result's audit metrics map, and their rating maps FAIL to ERROR, WARNING to WARNING and
 * INFO to INFO.
 */
package com.calnobex.sitescan.data.audit.factor.pagespeed.factors;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;

/**
 * Lists the pages that fail one page speed audit whose outcome lists items (resources, tasks).
 */
public class PageSpeedDetailsAuditFactor extends AbstractPageSpeedAuditFactor {

    private final PageSpeedAudit audit;

    public PageSpeedDetailsAuditFactor(PageSpeedAudit audit, PageSpeedService pageSpeedService) {
        super(pageSpeedService);
        this.audit = audit;
    }

    public PageSpeedAudit getAudit() {
        return audit;
    }

    @Override
    protected AuditStatusType getStatus(GooglePageSpeed pageSpeed) {
        AuditMetrics metrics = pageSpeed.getAuditMetrics().get(audit);
        // No metrics for the audit, or metrics with no rating, count as OK, so the page is not
        // listed.
        if (metrics == null || metrics.getAuditRating() == null) {
            return AuditStatusType.OK;
        }
        switch (metrics.getAuditRating()) {
            case FAIL:
                return AuditStatusType.ERROR;
            case WARNING:
                return AuditStatusType.WARNING;
            case INFO:
                return AuditStatusType.INFO;
            // Any other rating also gives OK.
            default:
                return AuditStatusType.OK;
        }
    }
}
