/*
 * Reads and sets the keep flag on each CompetitorPageRow. After a change it repaints the shared
 * table, so cells computed from the selection, such as the kept-of-found count, show the new
 * figure.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.gui.ctable.column.CalculatedBooleanTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The tick that keeps a competitor page; a change redraws the table, whose selection counts follow it. */
class SelectedColumn extends CalculatedBooleanTypeTableColumn<CompetitorPageRow> {
    private final SelectCompetitorsForWSAPageTable table;

    SelectedColumn(SelectCompetitorsForWSAPageTable table) {
        super(new StringKey(""), null);
        this.table = table;
    }

    @Override
    public Boolean getValueAt(CompetitorPageRow row) {
        return row.isSelected();
    }

    @Override
    public boolean isCellEditable(CompetitorPageRow row) {
        return true;
    }

    @Override
    public void setValueAt(Object value, CompetitorPageRow row) {
        // Anything other than Boolean.TRUE clears the tick, null included.
        row.setSelected(Boolean.TRUE.equals(value));
        table.repaint();
    }

    @Override
    public boolean isSortable() {
        return false;
    }
}
