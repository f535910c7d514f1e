package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.util.UnicodeURL;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a URL (a string or a {@link UnicodeURL}) in its readable form, with the whole URL as tooltip. */
public class URLStringTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = value instanceof UnicodeURL ? ((UnicodeURL) value).toUnicodeString() : value == null ? "" : value.toString();
        super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        setToolTipText(text.isEmpty() ? null : text);
        return this;
    }
}
