package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** The dots in the host without www: one for a second-level domain. */
public class SecondLevelDomainResult extends CheckResult {
    public SecondLevelDomainResult(SecondLevelDomainCheck check, int dots) {
        super(dots, dots == 1);
    }
}
