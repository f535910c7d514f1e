package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page has exactly one meta keywords tag. */
public class OnceUsingMetaKeywordsResult extends CheckResult {
    public OnceUsingMetaKeywordsResult(OnceUsingMetaKeywordsCheck check, boolean once) {
        super(once, once);
    }
}
