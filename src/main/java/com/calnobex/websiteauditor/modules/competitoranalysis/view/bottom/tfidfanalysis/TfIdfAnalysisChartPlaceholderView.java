/*
 * Centres a single label, localized from the TfIdfChart.NoData key and drawn in the description
 * text colour, on a white panel. GridBagLayout with one child added under default constraints
 * keeps the label in the middle at any size.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.GridBagLayout;

/** Shown in place of the TF-IDF chart where there are no terms to chart. */
public class TfIdfAnalysisChartPlaceholderView extends LocalizedPanel {

    public TfIdfAnalysisChartPlaceholderView() {
        super(new GridBagLayout());
        // White matches the background of TfIdfAnalysisChartView, which this panel stands in for.
        setBackground(Color.WHITE);
        LocalizedLabel label = new LocalizedLabel(new WebsiteAuditorStringKey("TfIdfChart.NoData"));
        label.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
        add(label);
    }
}
