/*
 * Turns Flash use into a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page embeds Flash. */
public class UseFlashResult extends CheckResult {
    public UseFlashResult(boolean usesFlash) {
        // Inverted: the value records Flash use, and passing means none.
        super(usesFlash, !usesFlash);
    }
}
