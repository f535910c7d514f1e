package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the title stands where it is best placed. */
public class TitlePositionResult extends CheckResult {
    public TitlePositionResult(TitlePositionIsBestCheck check, boolean bestPosition) {
        super(bestPosition, bestPosition);
    }
}
