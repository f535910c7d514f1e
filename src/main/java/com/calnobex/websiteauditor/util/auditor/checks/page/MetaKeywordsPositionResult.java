package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the meta keywords stand where they are best placed. */
public class MetaKeywordsPositionResult extends CheckResult {
    public MetaKeywordsPositionResult(MetaKeywordsPositionIsBestCheck check, boolean bestPosition) {
        super(bestPosition, bestPosition);
    }
}
