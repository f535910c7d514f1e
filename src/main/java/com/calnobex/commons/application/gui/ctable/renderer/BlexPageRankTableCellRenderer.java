/*
 * Right-aligns an integer rank. formatValueInt gives the text, and the cell is disabled, so it
 * draws greyed out, unless the rank is present and zero or more.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a link-index rank of a page or domain (0-100); a negative one (not checked) as n/a, greyed out. */
public class BlexPageRankTableCellRenderer extends DefaultTableCellRenderer {

    public BlexPageRankTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public static String formatValueInt(Integer value) {
        if (value == null) {
            return "";
        }
        return value < 0 ? LocalizedStringUtil.NA_STRING.getString() : String.valueOf(value);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Any Number is cut to an int, so 42.9 becomes 42. A non-number, null included, becomes
        // null: it shows an empty string and is disabled.
        Integer rank = value instanceof Number ? ((Number) value).intValue() : null;
        super.getTableCellRendererComponent(table, formatValueInt(rank), isSelected, hasFocus, row, column);
        // A rank of 0 is still enabled. Only a negative or missing rank greys out.
        setEnabled(rank != null && rank >= 0);
        return this;
    }
}
