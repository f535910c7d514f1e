package com.calnobex.websiteauditor.modules.competitoranalysis.controller.top.keywords;

import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordsData;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Once a click on the TF-IDF table's header has sorted it, scrolls the table to the chosen term again. */
public class CompetitorAnalysisKeywordsPanelController$TableHeaderMouseListener extends MouseAdapter {

    private final CompetitorAnalysisKeywordsPanelController controller;

    public CompetitorAnalysisKeywordsPanelController$TableHeaderMouseListener(CompetitorAnalysisKeywordsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        SwingUtilities.invokeLater(() -> {
            CompetitorAnalysisKeywordsData selected = controller.view.getTable().getSelectedRowValue();
            if (selected != null) {
                controller.view.getTable().scrollToRow(selected);
            }
        });
    }
}
