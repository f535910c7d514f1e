package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page redirects by meta refresh. */
public class UseMetaRefreshCheckResult extends CheckResult {
    public UseMetaRefreshCheckResult(boolean usesMetaRefresh, String details) {
        super(usesMetaRefresh, !usesMetaRefresh);
    }
}
