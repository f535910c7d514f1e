/*
 * Merges per-keyword found flags into one check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** For each meta keyword, whether the page's body text uses it. */
public class MetaKeywordsInBodyCheckResult extends CheckResult {
    public MetaKeywordsInBodyCheckResult(UseMetaKeywordsInBodyCheck check, boolean[] found, String[] keywords) {
        // The flags stay the value, and every keyword must be found to pass.
        super(found, allTrue(found));
    }

    /**
     * Stops at the first false flag, so {true, false} gives false; an empty array gives true.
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
