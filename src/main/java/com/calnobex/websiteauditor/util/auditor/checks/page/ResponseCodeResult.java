package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** The HTTP status code the page answers with. */
public class ResponseCodeResult extends CheckResult {
    public ResponseCodeResult(int responseCode) {
        super(responseCode, responseCode >= 200 && responseCode < 300);
    }
}
