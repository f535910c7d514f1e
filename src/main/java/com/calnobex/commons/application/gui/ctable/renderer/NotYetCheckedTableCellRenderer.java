package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Shows "not yet checked" (greyed out, with the given alignment) where a cell has no value, else the cell as the given renderer does. */
public class NotYetCheckedTableCellRenderer extends DefaultTableCellRenderer {
    private final TableCellRenderer renderer;

    public NotYetCheckedTableCellRenderer(TableCellRenderer renderer, int alignment) {
        this.renderer = renderer;
        setHorizontalAlignment(alignment);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        super.getTableCellRendererComponent(table, LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
        setEnabled(false);
        return this;
    }
}
