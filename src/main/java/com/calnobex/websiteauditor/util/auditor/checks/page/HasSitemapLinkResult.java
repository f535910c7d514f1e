package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Whether the page links to the site map. */
public class HasSitemapLinkResult extends CheckResult {
    public HasSitemapLinkResult(boolean hasSitemapLink, String details) {
        super(hasSitemapLink, hasSitemapLink);
    }
}
