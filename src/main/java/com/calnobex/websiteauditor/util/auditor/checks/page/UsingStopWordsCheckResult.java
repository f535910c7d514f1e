package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Collection;

/** The stop words found in the checked text. */
public class UsingStopWordsCheckResult extends CheckResult {
    public UsingStopWordsCheckResult(UsingStopWordsCheck check, Collection<String> stopWords) {
        super(stopWords, stopWords.isEmpty());
    }
}
