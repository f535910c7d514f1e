package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page holds its style sheets inline. */
public class UseInternalCSSCheckResult extends CheckResult {
    public UseInternalCSSCheckResult(UnicodeURL url, boolean internalCss, String details) {
        super(internalCss, !internalCss);
    }
}
