/*
 * Line-and-shape renderer that draws every item marker with one of two shapes. The shape is chosen
 * per column by asking the shared ColumnSelection whether that column is selected, and the series
 * row plays no part.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import java.awt.Shape;

import org.jetbrains.annotations.NotNull;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;

class SelectableShapeRenderer extends LineAndShapeRenderer {

    @NotNull
    private final Shape selectedShape;

    @NotNull
    private final Shape defaultShape;

    @NotNull
    private final ColumnSelection selection;

    SelectableShapeRenderer(@NotNull Shape defaultShape, @NotNull Shape selectedShape, @NotNull ColumnSelection selection) {
        this.selectedShape = selectedShape;
        this.defaultShape = defaultShape;
        this.selection = selection;
    }

    @Override
    public Shape getItemShape(int row, int column) {
        return selection.isSelected(column) ? selectedShape : defaultShape;
    }
}
