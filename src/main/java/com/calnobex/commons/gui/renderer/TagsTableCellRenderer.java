/*
 * Turns a cell's value into text, joining a collection's elements with commas, and shows it in the
 * cell with the same text as tooltip unless that text is empty.
 */
package com.calnobex.commons.gui.renderer;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a record's tags, separated by commas. */
public class TagsTableCellRenderer extends DefaultTableCellRenderer {

    public static String format(Object value) {
        if (value instanceof Collection) {
            StringBuilder text = new StringBuilder();
            for (Object tag : (Collection<?>) value) {
                // The separator goes before each tag but the first, so tags a, b, c give "a, b,
                // c"; an empty collection gives "", and the tooltip is then removed.
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(tag);
            }
            return text.toString();
        }
        return value == null ? "" : value.toString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = format(value);
        super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        setToolTipText(text.isEmpty() ? null : text);
        return this;
    }
}
