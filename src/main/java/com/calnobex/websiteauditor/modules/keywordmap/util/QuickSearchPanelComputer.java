/*
 * Quick search panel contract: add or remove search field listeners, and show or hide the panel.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldListener;

public interface QuickSearchPanelComputer {
    void addSearchFieldListener(SearchFieldListener listener);

    void removeSearchFieldListener(SearchFieldListener listener);

    void showQuickSearch();

    void hideQuickSearch();
}
