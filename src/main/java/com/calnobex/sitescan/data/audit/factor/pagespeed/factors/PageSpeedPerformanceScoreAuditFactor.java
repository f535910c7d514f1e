/*
 * Rates one page's result by its score against the two thresholds, for the inherited page speed
 * loop.
 */
package com.calnobex.sitescan.data.audit.factor.pagespeed.factors;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;

/**
 * Lists the pages whose performance score is below GOOD_SCORE: below POOR_SCORE is an error, the
 * rest a warning.
 */
public class PageSpeedPerformanceScoreAuditFactor extends AbstractPageSpeedAuditFactor {

    public static final float GOOD_SCORE = 0.9f;
    public static final float POOR_SCORE = 0.5f;

    public PageSpeedPerformanceScoreAuditFactor(PageSpeedService pageSpeedService) {
        super(pageSpeedService);
    }

    @Override
    protected AuditStatusType getStatus(GooglePageSpeed pageSpeed) {
        float score = pageSpeed.getScore();
        // Both lower bounds are inclusive: 0.95 and 0.9 give OK, 0.7 and 0.5 give WARNING, 0.49
        // gives ERROR.
        if (score >= GOOD_SCORE) {
            return AuditStatusType.OK;
        }
        return score >= POOR_SCORE ? AuditStatusType.WARNING : AuditStatusType.ERROR;
    }
}
