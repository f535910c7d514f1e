/*
 * Right-aligns the average of a DoubleSummaryStatistics, formatted by
 * TfIdfTableCellRenderer.format. The same formatter writes "min - max" into the tooltip.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Component;
import java.util.DoubleSummaryStatistics;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows value statistics as their average, with the minimum and maximum in the tooltip. */
public class DoubleSummaryStatisticsTableCellRenderer extends DefaultTableCellRenderer {

    public DoubleSummaryStatisticsTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public static String format(DoubleSummaryStatistics value) {
        // Empty statistics (count 0) show blank rather than getAverage's 0.0 for no values.
        return value != null && value.getCount() > 0 ? TfIdfTableCellRenderer.format(value.getAverage()) : "";
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Any value that is not a DoubleSummaryStatistics is treated like null and shows blank
        // with no tooltip.
        DoubleSummaryStatistics statistics = value instanceof DoubleSummaryStatistics ? (DoubleSummaryStatistics) value : null;
        super.getTableCellRendererComponent(table, format(statistics), isSelected, hasFocus, row, column);
        // Setting null clears the tooltip left by an earlier cell, since this one component draws
        // every cell.
        setToolTipText(statistics != null && statistics.getCount() > 0
                ? TfIdfTableCellRenderer.format(statistics.getMin()) + " - " + TfIdfTableCellRenderer.format(statistics.getMax())
                : null);
        return this;
    }
}
