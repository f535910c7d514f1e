/*
 * Places the chart in the centre and a scrollable vertical legend of page check boxes on the east
 * side, both on white. The chart and the legend panel are created once. Callers reach the chart
 * through getChart and swap the legend's contents through setChartData.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart.TfIdfAnalysisChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The TF-IDF chart, with the legend of its pages beside it (a page's box shows or hides its values). */
public class TfIdfAnalysisChartView extends LocalizedPanel {

    private final TfIdfAnalysisChart chart = new TfIdfAnalysisChart();
    private final JPanel legend = new JPanel();

    public TfIdfAnalysisChartView() {
        super(new BorderLayout());
        setBackground(Color.WHITE);
        legend.setLayout(new BoxLayout(legend, BoxLayout.Y_AXIS));
        legend.setBackground(Color.WHITE);
        JScrollPane legendScroll = new JScrollPane(legend);
        legendScroll.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(chart, BorderLayout.CENTER);
        add(legendScroll, BorderLayout.EAST);
    }

    public TfIdfAnalysisChart getChart() {
        return chart;
    }

    /** Shows the pages' boxes in the legend. */
    public void setChartData(List<TfIdfAnalysisInScrollPanelCheckBox> checkBoxes) {
        // All old boxes are removed before the new ones are added, so an empty list leaves an
        // empty legend. revalidate and repaint are needed because Swing does not lay out or redraw
        // a container again by itself after its children change.
        legend.removeAll();
        checkBoxes.forEach(legend::add);
        legend.revalidate();
        legend.repaint();
    }
}
