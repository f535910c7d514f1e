package com.calnobex.commons.application.views.viewsets;

import javax.swing.JComponent;

/** The button that opens a table's filter, for the view to place. */
public class FilterLayoutItem {
    private final JComponent filterButton;

    public FilterLayoutItem(JComponent filterButton) {
        this.filterButton = filterButton;
    }

    public JComponent getFilterButton() {
        return filterButton;
    }
}
