/*
 * Builds a border panel with a percentage label for the TF-IDF score at the top and a scrolling
 * keyword table filling the rest. The panel holds no data itself; a controller fills the label and
 * the table through the two getters. The label's caption uses the table's TF_IDF key, so both name
 * the score the same way.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.gui.OptimizationRatePercentLabel;
import com.calnobex.websiteauditor.modules.audit.views.table.HTMLElementKeywordsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JScrollPane;
import java.awt.BorderLayout;

/** The page's TF-IDF score in the audited tag above the table of its important keywords. */
public class ImportantKeywordsStatisticsPanelView extends LocalizedPanel {
    private final OptimizationRatePercentLabel tfIdfScoreLabel;
    private final HTMLElementKeywordsTable keywordsTable = new HTMLElementKeywordsTable();

    public ImportantKeywordsStatisticsPanelView(Controller controller) {
        super(new BorderLayout());
        tfIdfScoreLabel = new OptimizationRatePercentLabel(new WebsiteAuditorStringKey(HTMLElementKeywordsTable.TF_IDF),
                FormatUtil.NUMBER_PERCENT_0_0_DOT_FORMAT);
        add(tfIdfScoreLabel, BorderLayout.NORTH);
        // The scroll pane shows the table's column header and lets a long list of keywords scroll.
        add(new JScrollPane(keywordsTable), BorderLayout.CENTER);
    }

    public OptimizationRatePercentLabel getTfIdfScoreLabel() {
        return tfIdfScoreLabel;
    }

    public HTMLElementKeywordsTable getKeywordsTable() {
        return keywordsTable;
    }
}
