/*
 * Enumerates the page-list audit checks, and every constant reports the PAGES result type. The
 * enum also holds two static ints, flag and counter, that are shared by all constants and read or
 * written through static accessors rather than per constant.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.sitescan.data.audit.factor.ISiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;

/**
 * Audit factors that list the pages failing a check; PagesAuditFactorFactory creates the factor for each.
 */
public enum PagesAuditFactorType implements ISiteAuditFactorType {
    PAGES_WITH_302_REDIRECT,
    PAGES_WITH_301_REDIRECT,
    PAGES_WITH_EXCESSIVE_REDIRECTS,
    PAGES_WITH_META_REFRESH,
    PAGES_WITH_BLOCKED_MIXED_CONTENT,
    PAGES_WITH_CANONICAL,
    PAGES_TOO_BIG,
    PAGES_WITH_DUPLICATE_CANONICAL,
    PAGES_WITH_FRAMES,
    PAGES_WITH_W3C_HTML_ERRORS_AND_WARNINGS,
    PAGES_WITH_W3C_CSS_ERRORS_AND_WARNINGS,
    PAGES_WITH_DUPLICATE_TITLE,
    PAGES_WITH_EMPTY_TITLE_TAG,
    PAGES_WITH_TOO_LONG_TITLE,
    PAGES_WITH_DUPLICATE_META_DESCRIPTION,
    PAGES_WITH_EMPTY_META_DESCRIPTION,
    PAGES_WITH_TOO_LONG_META_DESCRIPTION,
    PAGES_WITH_EMPTY_ALT_TEXT,
    PAGES_WITH_BROKEN_IMAGES,
    PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS,
    PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS,
    PAGES_WITH_BROKEN_LINKS,
    PAGES_WITH_DYNAMIC_URLS,
    PAGES_WITH_TOO_LONG_URLS;

    /**
     * Static, so one value is shared by every constant and every caller.
     */
    private static int flag;
    /**
     * Static and writable through setCounter, so every user of the enum sees the same value.
     */
    private static int counter;

    @Override
    public SiteAuditResultType getResultType() {
        // No constant has its own body, so every constant returns PAGES.
        return SiteAuditResultType.PAGES;
    }

    public static int getFlag() {
        return flag;
    }

    public static int getCounter() {
        return counter;
    }

    /**
     * A change made here is seen by all callers at once, not just by one constant.
     */
    public static void setCounter(int counter) {
        PagesAuditFactorType.counter = counter;
    }
}
