/*
 * Merges per-keyword title flags into one check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** For each keyword, whether the page's title uses it. */
public class UsingKeywordsInTitleCheckResult extends CheckResult {
    public UsingKeywordsInTitleCheckResult(UsingKeywordsInTitleCheck check, boolean[] found) {
        // The flags stay the value, and passing needs every flag to be true.
        super(found, allTrue(found));
    }

    /**
     * Returns false at the first false flag, so {true, false, true} fails; an empty array passes.
     */
    private static boolean allTrue(boolean[] values) {
        for (boolean value : values) {
            if (!value) {
                return false;
            }
        }
        return true;
    }
}
