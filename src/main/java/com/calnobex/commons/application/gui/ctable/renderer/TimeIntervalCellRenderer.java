package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a time in milliseconds, right-aligned, with the given number of decimals of a second; -1 and -2
 * stand for a time that could not be measured, null for one not yet checked.
 */
public class TimeIntervalCellRenderer extends DefaultTableCellRenderer {

    private final int decimals;

    public TimeIntervalCellRenderer(int decimals) {
        this.decimals = decimals;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public static String formatToStr(Object value, int decimals) {
        if (value == null) {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        }
        long millis = ((Number) value).longValue();
        return millis == -1L || millis == -2L ? LocalizedStringUtil.NA_STRING.getString() : TimeIntervalFormatUtil.format(millis, decimals);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table, formatToStr(value, decimals), isSelected, hasFocus, row, column);
    }
}
