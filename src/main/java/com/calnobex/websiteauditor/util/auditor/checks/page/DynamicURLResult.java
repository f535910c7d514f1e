package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page's URL has a query (a dynamic URL). */
public class DynamicURLResult extends CheckResult {
    public DynamicURLResult(DynamicURLCheck check, boolean dynamic) {
        super(dynamic, !dynamic);
    }
}
