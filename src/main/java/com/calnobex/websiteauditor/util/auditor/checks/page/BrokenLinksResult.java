/*
 * Wraps the list of broken link URLs as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.List;

/** The page's links that answer 404. */
public class BrokenLinksResult extends CheckResult {
    public BrokenLinksResult(List<UnicodeURL> brokenLinks, String details) {
        // Passes only on an empty list; the list itself is kept as the result's value.
        super(brokenLinks, brokenLinks.isEmpty());
    }
}
