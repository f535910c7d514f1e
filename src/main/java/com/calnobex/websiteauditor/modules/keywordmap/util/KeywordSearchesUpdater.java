/*
 * Callback contract that receives a collection of keyword strings whose searches should be
 * updated.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import java.util.Collection;

public interface KeywordSearchesUpdater {
    void updateKeywordSearches(Collection<String> keywords);
}
