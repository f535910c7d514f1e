package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether robots.txt and the page's robots meta tag let spiders in. */
public class AllowedForSpiderResult extends CheckResult {
    public AllowedForSpiderResult(boolean allowed, String details) {
        super(allowed, allowed);
    }
}
