package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.util.FormatUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a share (0 to 1) as a percentage.
 */
public class PercentCellRenderer extends DefaultTableCellRenderer {

    /**
     * @param value a share from 0 to 1, or null
     * @param withSign whether the text ends in a percent sign
     * @return the share as a percentage, or an empty text for null
     */
    public static String format(Number value, boolean withSign) {
        if (value == null) {
            return "";
        }
        String text = FormatUtil.NUMBER_PERCENT_0_OPTIONAL_FORMAT.format(value.doubleValue() * 100);
        return withSign ? text : text.substring(0, text.length() - 1);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? format((Number) value, true) : "");
    }
}
