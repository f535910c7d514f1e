package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** External links per internal link: the page passes while external links do not outnumber internal ones. */
public class InternalExternalLinksRatioResult extends CheckResult {
    public InternalExternalLinksRatioResult(InternalExternalLinksRatioCheck check, double ratio) {
        super(ratio, ratio <= 1);
    }
}
