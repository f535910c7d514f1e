/*
 * Lays out the custom search dialog's content from a result table made by the caller and a toolbar
 * it makes itself, and hands both out through its getters.
 */
package com.calnobex.sitescan.modules.customsearch.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.modules.customsearch.view.table.CustomSearchResultTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

/** The custom search window's content: the search bar above, the pages found below. */
public class CustomSearchPanelView extends LocalizedPanel {

    private final CustomSearchToolBarView toolBarView = new CustomSearchToolBarView();
    private final CustomSearchResultTable resultTable;

    public CustomSearchPanelView(CustomSearchResultTable resultTable) {
        super(new BorderLayout());
        this.resultTable = resultTable;
        add(toolBarView, BorderLayout.NORTH);
        add(new FixedColumnScrollPane(resultTable), BorderLayout.CENTER);
        // Asks for 900 by 560 pixels so there is room for the table; the enclosing layout may
        // still give it another size.
        setPreferredSize(new Dimension(900, 560));
    }

    public CustomSearchToolBarView getToolBarView() {
        return toolBarView;
    }

    public CustomSearchResultTable getResultTable() {
        return resultTable;
    }
}
