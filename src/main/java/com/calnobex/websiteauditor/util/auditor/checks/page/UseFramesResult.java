package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page is built of frames. */
public class UseFramesResult extends CheckResult {
    public UseFramesResult(boolean usesFrames) {
        super(usesFrames, !usesFrames);
    }
}
