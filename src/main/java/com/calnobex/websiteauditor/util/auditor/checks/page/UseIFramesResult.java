/*
 * Turns inline-frame use into a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page holds inline frames. */
public class UseIFramesResult extends CheckResult {
    public UseIFramesResult(boolean usesIFrames) {
        // The flag is stored as is, but the page passes only without inline frames.
        super(usesIFrames, !usesIFrames);
    }
}
