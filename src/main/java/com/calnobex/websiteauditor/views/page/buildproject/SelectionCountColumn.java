/*
 * Shows a "kept / found" text for each row's keyword. SelectCompetitorsHelper computes it each
 * time a cell is read. Whether the header sorts is fixed when the column is built.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** How many of the competitor pages found for the row's keyword are kept, of all found. */
class SelectionCountColumn extends CalculatedStringTypeTableColumn<CompetitorPageRow> {
    private final boolean sortable;
    private final SelectCompetitorsHelper helper;

    SelectionCountColumn(SelectCompetitorsForWSAPageTable table, boolean sortable, SelectCompetitorsHelper helper, String nameKey) {
        super(new WebsiteAuditorStringKey(nameKey));
        this.sortable = sortable;
        this.helper = helper;
    }

    @Override
    public String getValueAt(CompetitorPageRow row) {
        // Example: 3 pages kept of 7 found for the keyword gives "3 / 7". Every row of the same
        // keyword shows the same text, and it changes once a repaint follows a tick.
        return helper.getSelectedCount(row.getImportantKeyword()) + " / " + helper.getAllCount(row.getImportantKeyword());
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }
}
