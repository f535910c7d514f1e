/*
 * Listener told of a keyword selection through two sets, keywords and newKeywords; a lambda can
 * implement it.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import java.util.EventListener;
import java.util.Set;

@FunctionalInterface
public interface KeywordsSelectionListener extends EventListener {
    void selectionChanged(Set<String> keywords, Set<String> newKeywords);
}
