package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page has exactly one meta description. */
public class OnceUsingMetaDescriptionResult extends CheckResult {
    public OnceUsingMetaDescriptionResult(OnceUsingMetaDescriptionCheck check, boolean once) {
        super(once, once);
    }
}
