package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the meta description stands where it is best placed. */
public class MetaDescriptionPositionResult extends CheckResult {
    public MetaDescriptionPositionResult(MetaDescriptionPositionIsBest check, boolean bestPosition) {
        super(bestPosition, bestPosition);
    }
}
