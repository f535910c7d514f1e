/*
 * Holds the keyphrases the domain name lacks as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Collection;

/** The keyphrases the domain name lacks. */
public class KeypraseInDomainResult extends CheckResult {
    public KeypraseInDomainResult(KeypraseInDomainCheck check, Collection<String> missingKeyphrases) {
        // Passes only when none is missing; a null collection throws.
        super(missingKeyphrases, missingKeyphrases.isEmpty());
    }
}
