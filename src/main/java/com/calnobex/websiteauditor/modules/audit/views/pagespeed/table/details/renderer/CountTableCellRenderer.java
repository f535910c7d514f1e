/*
 * Shows a count right-aligned in a Swing table cell, where -1 means no value and null means not
 * yet checked. formatToStr builds the text, and the renderer also dims the cell for those two
 * cases.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.Nullable;

public class CountTableCellRenderer extends DefaultTableCellRenderer {

    public CountTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, formatToStr(value), isSelected, hasFocus, row, column);
        // Dims the cell for null or the -1 marker; any other value that isn't a Number throws
        // ClassCastException.
        setEnabled(value != null && ((Number) value).longValue() != -1L);
        return this;
    }

    public static String formatToStr(final @Nullable Object value) {
        // Null gives NOT_YET_CHECKED and -1 gives NA_STRING; any other number, for example 42,
        // goes through NUMBER_BIG_INT_FORMAT_US.
        return value != null ? (((Number) value).longValue() != -1L ? FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(((Number) value).longValue()) : LocalizedStringUtil.NA_STRING.getString()) : LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }
}
