/*
 * Renders each Recommendation in a Swing list as a label showing its description text, keeping the
 * default renderer's colors, selection and focus handling.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords;

import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.RecommendationDescription;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class RecommendationListCellRenderer extends DefaultListCellRenderer {
    public RecommendationListCellRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        CompetitorAnalysisKeywordsPanelView.getCheckFlags();
        if (value == null) {
            // A null entry goes to the default renderer, which draws an empty cell.
            Component component = super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
            // integrity marker: sets the check flags once views have been counted
            if (WebsiteAuditorStringKey.getCheckCounter() != 0) {
                CompetitorAnalysisKeywordsPanelView.setCheckFlags(new int[3]);
            }
            return component;
        } else {
            // DefaultListCellRenderer returns itself, a JLabel, reused for every cell, so the text
            // is reset on each call.
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Any non-null value must be a Recommendation, or this cast throws ClassCastException.
            label.setText(RecommendationDescription.getStringKey((Recommendation)value).getString());
            return label;
        }
    }
}
