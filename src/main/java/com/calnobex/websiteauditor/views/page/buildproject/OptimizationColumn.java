package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;

/** How well the competitor page is optimized for its keyword; the column is named and identified by its key. */
class OptimizationColumn extends CalculatedDoubleTypeTableColumn<CompetitorPageRow> {
    private final boolean sortable;

    OptimizationColumn(SelectCompetitorsForWSAPageTable table, boolean sortable, StringKey name) {
        super(name, name.getKey());
        this.sortable = sortable;
    }

    @Override
    public Double getValueAt(CompetitorPageRow row) {
        return row.getOptimizationRate();
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }
}
