/*
 * Draws a UnicodeURL cell as the text its toUnicodeString gives and any other value as it is, in
 * the link colour unless the row is selected, with the text as tooltip.
 */
package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a URL as its reader reads it (international characters decoded), in the colour of links.
 */
public class URLTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Object text = value instanceof UnicodeURL ? ((UnicodeURL) value).toUnicodeString() : value;
        super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        // A selected row keeps the selection foreground the superclass call just set, so its text
        // stays in the selection colours.
        if (!isSelected) {
            setForeground(UiUtil.getLinkColor());
        }
        setToolTipText(text != null ? text.toString() : null);
        return this;
    }
}
