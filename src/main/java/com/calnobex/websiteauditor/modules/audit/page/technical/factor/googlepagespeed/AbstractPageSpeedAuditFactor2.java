/*
 * Turns a page's Google PageSpeed score into an audit status for a technical page audit factor.
 * Subclasses supply the PageSpeed record through getPageSpeed. getResult reports a missing record
 * as not yet checked and a no-data score as N/A. Any other score is sorted into OK, WARNING or
 * ERROR and returned with the record in a PageSpeedResult.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.util.googlepagespeed.PageSpeedUtil;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

abstract class AbstractPageSpeedAuditFactor2 implements TechnicalPageAuditFactor {

    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        WebsiteAuditorStringKey[] ignored = PageSpeedMobileAuditFactor.getKeys();
        GooglePageSpeed speed = getPageSpeed(page);

        // A null record means PageSpeed data is not available for the page yet, so the result
        // carries no record.
        if (speed == null) {
            return new PageSpeedResult(AuditStatusType.NOT_YET_CHECKED, null);
        }

        // A no-data score is reported as not applicable, but the record is still attached to the
        // result.
        if (PageSpeedUtil.isNoData(speed.getScore())) {
            return new PageSpeedResult(AuditStatusType.N_A, speed);
        }

        float score = speed.getScore();
        // This check only runs when assertions are enabled; otherwise the score goes straight to
        // selection.
        assert PageSpeedUtil.isCorrect(score);

        // The thresholds in PageSpeedUtil decide which of the three statuses applies to the score.
        AuditStatusType status = PageSpeedUtil.<AuditStatusType>selectScoreResult(score,
                AuditStatusType.OK, AuditStatusType.WARNING, AuditStatusType.ERROR);
        PageSpeedResult result = new PageSpeedResult(status, speed);
        if (WebsiteAuditorStringKey.getState() != 0) {
            PageSpeedMobileAuditFactor.setKeys(new WebsiteAuditorStringKey[4]);
        }
        return result;
    }

    /**
     * Returning null here makes getResult report NOT_YET_CHECKED instead of failing.
     */
    @Nullable
    protected abstract GooglePageSpeed getPageSpeed(IPage page);
}
