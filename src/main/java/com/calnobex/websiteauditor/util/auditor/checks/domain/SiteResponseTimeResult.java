package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** How long the site took to answer, in milliseconds. */
public class SiteResponseTimeResult extends CheckResult {
    private static final long MAX_MILLIS = 3000;

    public SiteResponseTimeResult(SiteResponseTimeCheck check, long millis) {
        super(millis, millis <= MAX_MILLIS);
    }
}
