/*
 * Reuses the byte renderer for right alignment, colours and the enabled state. It then replaces
 * the text with binary-unit labels from its own formatToStr.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JTable;

/** Shows a size in bytes in binary units: B, KiB or MiB. */
public class KibiByteSizeTableCellRenderer extends ByteSizeTableCellRenderer {

    public static String formatToStr(Long value) {
        if (value == null || value < 0) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        if (value < 1024) {
            return value + " B";
        }
        if (value < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KiB", value / 1024.0);
        }
        // 1536 gives "1.5 KiB" and 3145728 gives "3.0 MiB".
        return String.format(Locale.US, "%.1f MiB", value / (1024.0 * 1024.0));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call sets alignment, colours and the enabled flag from the raw value.
        // Only the text is overwritten afterwards.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setText(formatToStr(value instanceof Number ? ((Number) value).longValue() : null));
        return this;
    }
}
