/*
 * Right-aligns a byte count formatted by formatToStr. The cell is disabled when the value is not a
 * Number or is negative, which are the same cases that print n/a.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a size in bytes as B, KB or MB. */
public class ByteSizeTableCellRenderer extends DefaultTableCellRenderer {

    public ByteSizeTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public static String formatToStr(Object value) {
        if (!(value instanceof Number)) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        // longValue drops any fraction, so 1023.9 counts as 1023 bytes and prints "1023 B".
        long bytes = ((Number) value).longValue();
        if (bytes < 0) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        // The limits are powers of 1024 although the units read KB and MB. 1536 gives "1.5 KB" and
        // 1048576 gives "1.0 MB".
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.US keeps a decimal point whatever the default locale is. String.format rounds
            // to one decimal place.
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, formatToStr(value), isSelected, hasFocus, row, column);
        setEnabled(value instanceof Number && ((Number) value).longValue() >= 0);
        return this;
    }
}
