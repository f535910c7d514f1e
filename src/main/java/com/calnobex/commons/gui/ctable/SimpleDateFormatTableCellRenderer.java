/*
 * Renders a cell by turning a Date value into text with the given format and leaves the rest of
 * the painting to the default renderer.
 */
package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.util.DateFormatGetter;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Shows a date cell in a date format. */
public class SimpleDateFormatTableCellRenderer extends DefaultTableCellRenderer {
    /**
     * The same format as DateFormatGetter.DATE_FORMAT, reachable through this class.
     */
    public static final DateFormatGetter DATE_FORMAT = DateFormatGetter.DATE_FORMAT;

    private final DateFormatGetter format;

    public SimpleDateFormatTableCellRenderer(DateFormatGetter format) {
        this.format = format;
    }

    public static TableCellRenderer createTableCellRenderer(DateFormatGetter format) {
        return new SimpleDateFormatTableCellRenderer(format);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Only Date values are formatted. Any other value, null included, goes to the default
        // renderer unchanged, and that renderer shows null as empty text.
        Object text = value instanceof Date ? format.format((Date) value) : value;
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
