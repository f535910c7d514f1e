package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page's title is all in capitals. */
public class TitleInUppercaseResult extends CheckResult {
    public TitleInUppercaseResult(TitleInUppercaseCheck check, boolean upperCase) {
        super(upperCase, !upperCase);
    }
}
