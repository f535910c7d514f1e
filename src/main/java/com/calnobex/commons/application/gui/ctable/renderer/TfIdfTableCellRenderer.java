/*
 * Renders a TF-IDF weight right-aligned with at most four decimals, and the localized n/a text for
 * anything that is not a number.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a TF-IDF weight with up to four decimals. */
public class TfIdfTableCellRenderer extends DefaultTableCellRenderer {

    public TfIdfTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * A new format is built on each call with English symbols, so the decimal mark is always a
     * dot. Trailing zeros drop: 0.123456 gives "0.1235" and 2.0 gives "2". Null gives n/a.
     */
    public static String format(Object value) {
        return value instanceof Number
                ? new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(((Number) value).doubleValue())
                : LocalizedStringUtil.NA_STRING.getString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table, format(value), isSelected, hasFocus, row, column);
    }
}
