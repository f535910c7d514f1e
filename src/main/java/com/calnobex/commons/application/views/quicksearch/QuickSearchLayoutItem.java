package com.calnobex.commons.application.views.quicksearch;

import com.calnobex.commons.gui.ctable.quicksearch.QuickSearchTextField;

/** The quick search field of a table, for the view to place. */
public class QuickSearchLayoutItem<T> {

    private final QuickSearchTextField quickSearchTextField;

    public QuickSearchLayoutItem(QuickSearchTextField quickSearchTextField) {
        this.quickSearchTextField = quickSearchTextField;
    }

    public QuickSearchTextField getQuickSearchTextField() {
        return quickSearchTextField;
    }
}
