/*
 * Ties a search field listener's registration to a Binder's lifecycle. The constructor adds the
 * listener to the quick search panel at once, and unbind removes that same instance.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldListener;

public class SearchFieldBinder extends Binder {
    private final SearchFieldListener listener;
    private final QuickSearchPanelComputer searchPanel;

    public SearchFieldBinder(BinderHolder bh, SearchFieldListener listener, QuickSearchPanelComputer searchPanel) {
        super(bh);
        this.listener = listener;
        this.searchPanel = searchPanel;
        // Registration happens during construction, so creating the binder is enough to start
        // receiving events.
        searchPanel.addSearchFieldListener(listener);
    }

    @Override
    protected void unbind() {
        searchPanel.removeSearchFieldListener(listener);
    }
}
