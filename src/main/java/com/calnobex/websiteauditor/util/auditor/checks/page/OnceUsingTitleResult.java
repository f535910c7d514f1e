package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page has exactly one title. */
public class OnceUsingTitleResult extends CheckResult {
    public OnceUsingTitleResult(OnceUsingTitleCheck check, boolean once) {
        super(once, once);
    }
}
