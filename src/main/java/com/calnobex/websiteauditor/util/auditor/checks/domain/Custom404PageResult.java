package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether a page that does not exist is served as found: the site passes when it answers with an error. */
public class Custom404PageResult extends CheckResult {
    public Custom404PageResult(boolean missingPageReadable, String details) {
        super(missingPageReadable, !missingPageReadable);
    }
}
