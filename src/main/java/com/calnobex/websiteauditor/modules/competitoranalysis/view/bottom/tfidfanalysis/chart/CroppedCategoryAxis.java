/*
 * Category axis that draws each tick label from a stored shortened text rather than the category
 * key itself. It colours each label by a selection predicate and spaces categories with the same
 * fixed bar width and gap that BarWidthStackedRenderer uses. Labels are registered through
 * addLabel before painting, and createLabel looks each one up by its category key.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import com.calnobex.commons.gui.util.ColorUtil;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.text.G2TextMeasurer;
import org.jfree.text.TextBlock;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;

class CroppedCategoryAxis extends CategoryAxis {

    @NotNull
    private final Predicate<Comparable> labelSelector;

    /**
     * Maps a category key to the text drawn for it; a key never passed to addLabel yields null
     * from the lookup in createLabel.
     */
    private Map<String, String> labelTexts = new HashMap<>();

    CroppedCategoryAxis(@NotNull Predicate<Comparable> labelSelector) {
        this.labelSelector = labelSelector;
    }

    @Override
    public Paint getTickLabelPaint(Comparable category) {
        // Selected categories get the highlighted label colour and all others the normal one;
        // createLabel passes this same paint into the text block.
        return labelSelector.test(category) ? ColorUtil.CHART_SELECTED_LABEL_COLOR : ColorUtil.CHART_LABEL_COLOR;
    }

    @Override
    protected TextBlock createLabel(Comparable category, float width, RectangleEdge edge, Graphics2D g2) {
        return TextUtilities.createTextBlock(labelTexts.get(category), getTickLabelFont(category),
                getTickLabelPaint(category), width, getMaximumCategoryLabelLines(), new G2TextMeasurer(g2));
    }

    @Override
    protected double calculateCategorySize(int categoryCount, Rectangle2D area, RectangleEdge edge) {
        return TfIdfAnalysisChart.BAR_WIDTH;
    }

    @Override
    protected double calculateCategoryGapSize(int categoryCount, Rectangle2D area, RectangleEdge edge) {
        return TfIdfAnalysisChart.BAR_GAP;
    }

    /**
     * @param fullText category key
     * @param croppedText cropped text, text in the label
     */
    void addLabel(String fullText, String croppedText) {
        this.labelTexts.put(fullText, croppedText);
    }
}
