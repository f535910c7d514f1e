/*
 * Maps a page's Google PageSpeed data to an audit status, and each subclass chooses the desktop or
 * mobile measurement through selectPageSpeed. getResult reports a missing measurement as
 * NOT_YET_CHECKED and one flagged as not applicable as N_A. Any other measurement has its score
 * passed to ScoreUtil.selectScoreResult, which picks OK, WARNING or ERROR, and every outcome is
 * wrapped in a PageSpeedResult. The scored path also writes static state shared with
 * FullPageSizeAuditFactor: when WebsiteAuditorStringKey holds a marker, it installs a new key
 * array on PageSpeedMobileAuditFactor.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

/**
 * @see PageSpeedDesktopAuditFactor
 * @see PageSpeedMobileAuditFactor
 */
abstract class AbstractPageSpeedAuditFactor implements TechnicalPageAuditFactor {
    /**
     * Select page speed from page, different for desktop and mobile version
     *
     * @param iPage
     * @return page speed object
     */
    @Nullable
    protected abstract GooglePageSpeed selectPageSpeed(final IPage iPage);

    @Override
    public PageAuditResult getResult(IPage iPage) throws Exception {
        PageAuditResult result;

        // The subclass hook decides which device's data is read, and null means no measurement
        // exists yet, so the result carries no PageSpeed object.
        GooglePageSpeed pageSpeed = selectPageSpeed(iPage);
        if (pageSpeed == null) {
            result = new PageSpeedResult(AuditStatusType.NOT_YET_CHECKED, null);
        } else if(pageSpeed.isNa()) {
            result = new PageSpeedResult(AuditStatusType.N_A, pageSpeed);
        } else {
            Float score = pageSpeed.getScore();
            // This check runs only when assertions are enabled with -ea; otherwise an out-of-range
            // score goes to selectScoreResult unchanged.
            assert ScoreUtil.isCorrect(score);

            AuditStatusType selectedResult = (AuditStatusType) ScoreUtil.selectScoreResult(
                    score,
                    AuditStatusType.OK,
                    AuditStatusType.WARNING,
                    AuditStatusType.ERROR);
            result = new PageSpeedResult(selectedResult, pageSpeed);

            // A non-null marker installs a five-slot key array, and from then on
            // FullPageSizeAuditFactor no longer stops at its early results.
            if (WebsiteAuditorStringKey.getMarker() != null) {
                PageSpeedMobileAuditFactor.setKeys(new WebsiteAuditorStringKey[5]);
            }
        }

        return result;
    }
}
