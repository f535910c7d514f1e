/*
 * Stacked bar renderer that ignores the plot size and gives every bar the chart's fixed width
 * constant. Its series width is the shared gap constant, so bars line up with categories that
 * CroppedCategoryAxis spaces the same way.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.renderer.category.StackedBarRenderer;

class BarWidthStackedRenderer extends StackedBarRenderer {

    @Override
    protected void calculateBarWidth(CategoryPlot plot, Rectangle2D dataArea, int rendererIndex, CategoryItemRendererState state) {
        state.setBarWidth(TfIdfAnalysisChart.BAR_WIDTH);
    }

    @Override
    protected double calculateSeriesWidth(double rendererWidth, CategoryAxis domainAxis, int columns, int rendererIndex) {
        return TfIdfAnalysisChart.BAR_GAP;
    }
}
