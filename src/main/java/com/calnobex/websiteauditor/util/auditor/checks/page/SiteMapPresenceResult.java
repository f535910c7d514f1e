package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the site map lists the page. */
public class SiteMapPresenceResult extends CheckResult {
    public SiteMapPresenceResult(boolean present) {
        super(present, present);
    }
}
