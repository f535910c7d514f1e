/*
 * Returns a KeywordSearchesUpdater that uses the given DialogControllerCreator to create the
 * dialogs it shows.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.mvc.controllers.DialogControllerCreator;

public interface KeywordSearchesUpdaterProvider {
    KeywordSearchesUpdater getKeywordSearchesUpdater(final DialogControllerCreator dialogCreator);
}
