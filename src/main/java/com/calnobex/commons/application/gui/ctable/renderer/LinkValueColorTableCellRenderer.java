/*
 * Right-aligns a numeric link value to two decimals. Positive values are green on unselected rows.
 * A non-number or null shows n/a and disables the cell.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a page's internal link value (its share of the site's link weight), greener the higher. */
public class LinkValueColorTableCellRenderer extends DefaultTableCellRenderer {

    public LinkValueColorTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public static String formatLinkValue(Double value) {
        // Locale.US keeps the decimal point. 0.125 prints "0.13" under String.format's half-up
        // rounding, and NaN prints n/a.
        return value == null || value.isNaN() ? LocalizedStringUtil.NA_STRING.getString() : String.format(Locale.US, "%.2f", value);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Double linkValue = value instanceof Number ? ((Number) value).doubleValue() : null;
        super.getTableCellRendererComponent(table, formatLinkValue(linkValue), isSelected, hasFocus, row, column);
        // Selected rows keep the selection foreground. Unselected rows reset to the table's
        // foreground when the value is not positive, because the reused component would otherwise
        // keep green from an earlier cell.
        if (!isSelected) {
            setForeground(linkValue != null && linkValue > 0 ? new Color(0, 128, 0) : table.getForeground());
        }
        setEnabled(linkValue != null);
        return this;
    }
}
