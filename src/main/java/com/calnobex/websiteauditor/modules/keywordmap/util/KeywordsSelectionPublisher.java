/*
 * Announces a keyword selection change, passing the same two sets a KeywordsSelectionListener
 * receives.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import java.util.Set;

@FunctionalInterface
public interface KeywordsSelectionPublisher {
    void fireKeywordSelectionChanged(Set<String> keywords, Set<String> newKeywords);
}
