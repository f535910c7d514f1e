/*
 * Paints stacked bars with colours chosen by series row and by whether the column is selected or
 * highlighted. Selection comes from a predicate and highlight from a ColumnSelection; either one
 * lays a beige backing under the bar before the series colour is filled inset from the sides. A
 * control flag read from the chart on every paint changes the colours of selected columns and how
 * row 2 is drawn.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.RectangularShape;
import java.util.function.Predicate;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.ui.RectangleEdge;

class HighlightBarPainter extends StandardBarPainter {

    private static final Color blueColor = new Color(91, 155, 201);
    /**
     * The package-visible colours are reused by TfIdfTooltipGenerator for its tooltip swatches.
     */
    static final Color lightBlueColor = new Color(173, 205, 228);
    private static final Color beigeColor = new Color(203, 204, 189);
    private static final Color greenColor = new Color(159, 221, 109);
    static final Color paleGreenColor = new Color(207, 238, 213);
    private static final Color yellowColor = new Color(235, 229, 171);
    static final Color creamColor = new Color(245, 242, 213);

    private final ColumnSelection selectionSource;
    private final Predicate<Integer> selectionPredicate;
    /**
     * Scaled inset trimmed from each side of a bar so the beige backing shows around the coloured
     * fill.
     */
    private int barInset = ScalingUtil.int_SC(2);

    HighlightBarPainter(ColumnSelection selectionSource, Predicate<Integer> selectionPredicate) {
        this.selectionSource = selectionSource;
        this.selectionPredicate = selectionPredicate;
    }

    @Override
    public void paintBar(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar, RectangleEdge base) {
        String flag = TfIdfAnalysisChart.getControlFlag();

        // Series row 3 is never painted, not even its backing.
        if (row == 3) {
            return;
        }

        boolean isSelected = selectionPredicate.test(column);

        if (isSelected || selectionSource.isHighlighted(column)) {
            g2.setPaint(beigeColor);
            g2.fill(bar);
        }

        // Selected columns get the strong colours only while the control flag is non-null; with it
        // null they use the same pale colours as unselected columns.
        if (isSelected) {
            g2.setPaint(row == 0 ? blueColor : row == 1 ? greenColor : yellowColor);

            if (flag == null) {
                g2.setPaint(row == 0 ? lightBlueColor : row == 1 ? paleGreenColor : creamColor);
            }
        } else {
            g2.setPaint(row == 0 ? lightBlueColor : row == 1 ? paleGreenColor : creamColor);
        }


        Rectangle barRect = bar.getBounds();

        // Row 2 is filled inset from its top as well, and with the flag set the method returns
        // after this fill.
        if (row == 2) {
            g2.fillRect(barRect.x + barInset, barRect.y + barInset, barRect.width - barInset * 2, barRect.height);

            if (flag != null) {
                return;
            }
        }

        // Row 0 keeps its top edge flush, while rows 1 and 2 start barInset lower, leaving a strip
        // of backing between stacked segments. Example: with barInset 2 and a bar 20 wide at x
        // 100, the fill runs from x 102 with width 16.
        g2.fillRect(barRect.x + barInset, row == 0 ? barRect.y : barRect.y + barInset, barRect.width - barInset * 2, barRect.height);
    }
}
