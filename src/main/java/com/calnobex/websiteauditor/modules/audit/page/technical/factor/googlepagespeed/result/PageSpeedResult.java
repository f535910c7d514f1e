/*
 * Holds one page speed measurement with its status, and derives from it the score and whether a
 * details view applies. A static string array is shared by all instances. The constructor replaces
 * that array whenever WebsiteAuditorStringKey has a marker set.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * @see com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.PageSpeedDesktopAuditFactor
 * @see com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.PageSpeedMobileAuditFactor
 */
public class PageSpeedResult extends PageAuditResult {

    /**
     * This may be null; getScore and isShowDetailsView both test for that before using it.
     */
    private GooglePageSpeed pageSpeed;

    public PageSpeedResult(final AuditStatusType status, GooglePageSpeed pageSpeed) {
        super(status);
        this.pageSpeed = pageSpeed;
        // This is static state: every construction made while a marker is set swaps in a fresh
        // five-element array, dropping whatever was cached before.
        if (WebsiteAuditorStringKey.getMarker() != null) {
            PageSpeedResult.setCachedStrings(new String[5]);
        }
    }

    public GooglePageSpeed getPageSpeed() {
        return pageSpeed;
    }

    /**
     * Returns null when no measurement is attached, so callers must allow for a null score.
     */
    public Float getScore() {
        return pageSpeed != null ? pageSpeed.getScore() : null;
    }

    /**
     * A details view applies only to a measurement that exists and is not marked N/A.
     */
    @Override
    public boolean isShowDetailsView() {
        return pageSpeed != null && !pageSpeed.isNa();
    }

    public static void setCachedStrings(String[] strings) {
        cachedStrings = strings;
    }

    public static String[] getCachedStrings() {
        return cachedStrings;
    }

    /**
     * Starts as a one-element array until setCachedStrings or a constructor replaces it. Although
     * it is declared last, it is initialized when the class loads.
     */
    private static String[] cachedStrings = new String[1];
}
