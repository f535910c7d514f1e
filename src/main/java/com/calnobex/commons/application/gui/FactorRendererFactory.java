/*
 * Turns a factor value into display text and wraps that text in a table renderer, so table cells
 * show the same string that formatToStr gives elsewhere.
 */
package com.calnobex.commons.application.gui;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Shows factor values in tables and texts.
 */
public final class FactorRendererFactory {

    private FactorRendererFactory() {
    }

    /**
     * @return the value as shown for the factor type: empty for none, the n/a and not-found texts
     *         for those markers, dates and fractions in the program's formats
     */
    public static String formatToStr(SearchEngineFactorType<?> factorType, Object value) {
        // The checks run in order, markers first, so an NA or not-found marker is shown as its
        // localized text whatever the factor type.
        if (value == null) {
            return "";
        }
        if (IFactorParser.NA_DATA.equals(value)) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        if (IFactorParser.NOT_FOUND.equals(value)) {
            return LocalizedStringUtil.NOT_FOUND_STRING.getString();
        }
        // A Long is read as epoch milliseconds only for the last-modified factor; zero or negative
        // shows empty, and a Long of any other factor falls through to String.valueOf.
        if (factorType == SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE && value instanceof Long) {
            long time = (Long) value;
            return time > 0 ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time)) : "";
        }
        if (value instanceof Date) {
            // Uses the default locale's short date and short time style, the same style as the
            // last-modified case.
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format((Date) value);
        }
        if (value instanceof Double || value instanceof Float) {
            // Only Double and Float go through FormatUtil.NUMBER_0_000_FORMAT; Integer, Long and
            // other numbers are printed as String.valueOf gives them.
            return FormatUtil.NUMBER_0_000_FORMAT.format(((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }

    public static TableCellRenderer createCellRenderer(SearchEngineFactorType<?> factorType) {
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return super.getTableCellRendererComponent(table, formatToStr(factorType, value), isSelected, hasFocus, row, column);
            }
        };
    }
}
