package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the site's robots.txt could be read and understood. */
public class ValidRobotTxtResult extends CheckResult {
    public ValidRobotTxtResult(boolean valid, String details) {
        super(valid, valid);
    }
}
