/*
 * Renders numeric cells right-aligned through one DecimalFormat, keeps non-numeric values as they
 * are and blanks negative numbers. The format is shared by every call, so access to it is
 * serialized.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a number in a decimal format, right-aligned; a negative value (not known) shows empty. */
public class SimpleDecimalTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * One shared instance per renderer; DecimalFormat is not thread-safe, so formatValue locks on
     * it.
     */
    private final DecimalFormat format;

    public SimpleDecimalTableCellRenderer(DecimalFormat format) {
        this.format = format;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /** @return a renderer of whole numbers with thousands separators: 1234567 shows as 1,234,567 */
    public static SimpleDecimalTableCellRenderer createBigInteger() {
        return new SimpleDecimalTableCellRenderer(new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)));
    }

    /**
     * Null and any negative value give an empty string: -1 shows blank, while 0 is formatted as
     * "0".
     */
    public String formatValue(Number value) {
        if (value == null || value.doubleValue() < 0) {
            return "";
        }
        // Locking on the format keeps two threads from corrupting its internal state mid-format.
        synchronized (format) {
            return format.format(value);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Only Numbers go through the format; strings and other values reach the default renderer
        // unchanged.
        Object text = value instanceof Number ? formatValue((Number) value) : value;
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
