package com.calnobex.websiteauditor.views.page.buildproject;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws a row's keyword only where no group row above it shows the keyword already. */
class KeywordCellRenderer extends DefaultTableCellRenderer {
    private final SelectCompetitorsForWSAPageTable table;

    KeywordCellRenderer(SelectCompetitorsForWSAPageTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Object shown = this.table.getParentsForRow(row).isEmpty() ? value : null;
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}
