/*
 * Renders cell values through format, right-aligned unless another alignment is given. format
 * shows numbers with locale-grouped digits, dates in the locale's short form and null as an empty
 * string. The factor type is only kept for the getter; rendering does not use it.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.factors.SearchEngineFactorType;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a collected factor's value: numbers with grouped digits, dates in the short form, anything else as
 * its text; nothing where the factor has no value.
 */
public class RankingFactorTableCellRenderer extends DefaultTableCellRenderer {

    private final SearchEngineFactorType<?> factorType;

    public RankingFactorTableCellRenderer(SearchEngineFactorType<?> factorType) {
        this(factorType, SwingConstants.RIGHT);
    }

    public RankingFactorTableCellRenderer(SearchEngineFactorType<?> factorType, int alignment) {
        this.factorType = factorType;
        setHorizontalAlignment(alignment);
    }

    public SearchEngineFactorType<?> getFactorType() {
        return factorType;
    }

    /**
     * Uses the JVM's default locale at each call: in an English locale 1234567 gives "1,234,567".
     * Number is checked before Date, and anything else falls to toString.
     */
    public static String format(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Number) {
            // The default number format keeps at most three fraction digits, so 2.5 gives "2.5"
            // and 1.23456 gives "1.235".
            return NumberFormat.getInstance().format(value);
        }
        if (value instanceof Date) {
            return DateFormat.getDateInstance(DateFormat.SHORT).format((Date) value);
        }
        return value.toString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Only the shown text changes; alignment and selection colours come from the default
        // renderer.
        return super.getTableCellRendererComponent(table, format(value), isSelected, hasFocus, row, column);
    }
}
