package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;

/** Shows a page size factor in B, KB or MB; not yet checked where it has none. */
public class SizeRankinFactorTableCellRenderer extends ByteSizeTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {
            Component component = super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            setText(LocalizedStringUtil.NOT_YET_CHECKED.getString());
            return component;
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
