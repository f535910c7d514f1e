package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page's scripts hold what the check looks for. */
public class UseInternalScriptCheckResult extends CheckResult {
    public UseInternalScriptCheckResult(boolean found, String details) {
        super(found, !found);
    }
}
