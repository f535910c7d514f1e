package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import java.awt.Paint;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;

/**
 * Draws a field-data metric's distribution as one bar of its fast, average and slow ranges, each as wide
 * as the share of page loads in it, coloured by the range; the n/a bar is grey. A range's tooltip gives
 * its bounds and share.
 */
public class CrUXStackedBarRenderer extends StackedBarRenderer {

    private final CrUXWidgetDescriptor descriptor;
    private final CrUXCategoryDataSet dataSet;

    public CrUXStackedBarRenderer(CrUXWidgetDescriptor descriptor, CrUXCategoryDataSet dataSet) {
        this.descriptor = descriptor;
        this.dataSet = dataSet;
        setRenderAsPercentages(true);
        setBarPainter(new StandardBarPainter());
        setShadowVisible(false);
        setDrawBarOutline(false);
        setMaximumBarWidth(1.0);
        setItemMargin(0);
        setBaseToolTipGenerator((CategoryToolTipGenerator) (dataset, row, column) -> toolTip(row, column));
    }

    @Override
    public Paint getItemPaint(int row, int column) {
        return dataSet.getRowCount() == 1 ? CrUXWidgetDescriptor.NA_PAINT : descriptor.getRangePaint(row);
    }

    private String toolTip(int row, int column) {
        CrUXCategoryDataSet.DataValue value = dataSet.getDataValue(row, column);
        if (value == null || dataSet.getRowCount() == 1) {
            return null;
        }
        String min = descriptor.getToStringExtractor().apply(descriptor.getValueExtractor().apply(value.getMin()));
        String range = value.getMax() == null ? "> " + min
                : min + " - " + descriptor.getToStringExtractor().apply(descriptor.getValueExtractor().apply(value.getMax()));
        return range + ": " + Math.round(value.getProportion() * 100) + "%";
    }
}
