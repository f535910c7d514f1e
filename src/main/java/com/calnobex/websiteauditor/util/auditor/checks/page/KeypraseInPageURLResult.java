/*
 * Holds the keyphrases the page's URL lacks as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Collection;

/** The keyphrases the page's URL lacks. */
public class KeypraseInPageURLResult extends CheckResult {
    public KeypraseInPageURLResult(KeypraseInPageURLCheck check, Collection<String> missingKeyphrases) {
        // Passes only when the collection is empty, that is when the URL holds every keyphrase.
        super(missingKeyphrases, missingKeyphrases.isEmpty());
    }
}
