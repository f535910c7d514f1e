package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the site offers an RSS feed. */
public class RSSUseResult extends CheckResult {
    public RSSUseResult(boolean usesRss) {
        super(usesRss, usesRss);
    }
}
