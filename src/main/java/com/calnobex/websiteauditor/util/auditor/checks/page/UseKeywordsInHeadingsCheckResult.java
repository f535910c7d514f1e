/*
 * Holds the keywords that no heading uses as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Set;

/** The keywords the page's headings lack. */
public class UseKeywordsInHeadingsCheckResult extends CheckResult {
    public UseKeywordsInHeadingsCheckResult(UseKeywordsInHeadingsCheck check, Set<String> missingKeywords) {
        // Passes only on an empty set; the set must not be null.
        super(missingKeywords, missingKeywords.isEmpty());
    }
}
