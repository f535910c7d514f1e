/*
 * Wraps the set of internal links written as relative links as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Set;

/** The page's internal links written as relative links. */
public class RelativeLinksResult extends CheckResult {
    public RelativeLinksResult(Set<UnicodeURL> relativeLinks) {
        // Passes only on an empty set, so a single relative link fails.
        super(relativeLinks, relativeLinks.isEmpty());
    }
}
