package com.calnobex.commons.application.modules.audit.page;

/**
 * Helpers for a page's optimization rate.
 */
public final class PageOptimizationUtil {

    private PageOptimizationUtil() {
    }

    /**
     * @return true for a rate that was not worked out (a page without target keywords has -1)
     */
    public static boolean isNa(double rate) {
        return rate < 0;
    }
}
