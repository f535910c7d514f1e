package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.sitescan.gui.RobotsTable;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/**
 * The robots.txt tab that tests the project's pages against the rules: a search over the pages, and the
 * pages with what the rules say of each.
 */
public class RobotstxtTestTabPanelView extends LocalizedPanel {

    private final RobotsTable selectTable;

    public RobotstxtTestTabPanelView(ProviderFinder providerFinder) {
        super(new BorderLayout(0, 6));
        selectTable = new RobotsTable(providerFinder);
        add(new JScrollPane(selectTable), BorderLayout.CENTER);
    }

    /**
     * Puts the pages' search above the table.
     */
    public void addSearch(QuickSearchLayoutItem<?> search) {
        add(search.getQuickSearchTextField(), BorderLayout.NORTH);
        revalidate();
    }

    public RobotsTable getSelectTable() {
        return selectTable;
    }
}
