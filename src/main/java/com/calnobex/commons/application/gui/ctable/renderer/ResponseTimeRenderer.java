/*
 * Renders a response time cell as whole milliseconds, right-aligned, and as the localized n/a text
 * where no valid time is known.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a server response time in milliseconds. */
public class ResponseTimeRenderer extends DefaultTableCellRenderer {

    public ResponseTimeRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Any Number of at least zero is cut to a long and suffixed, so 12.7 gives "12 ms". Negatives,
     * null and non-numbers all give the n/a text.
     */
    public static String formatToStr(Object value) {
        return value instanceof Number && ((Number) value).longValue() >= 0
                ? ((Number) value).longValue() + " ms"
                : LocalizedStringUtil.NA_STRING.getString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cell text always comes from formatToStr, so the table and other callers of that
        // static method show the same string.
        return super.getTableCellRendererComponent(table, formatToStr(value), isSelected, hasFocus, row, column);
    }
}
