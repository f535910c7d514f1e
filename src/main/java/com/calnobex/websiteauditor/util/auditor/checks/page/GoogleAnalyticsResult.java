package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page holds the analytics code. */
public class GoogleAnalyticsResult extends CheckResult {
    public GoogleAnalyticsResult(boolean hasGoogleAnalytics, String details) {
        super(hasGoogleAnalytics, hasGoogleAnalytics);
    }
}
