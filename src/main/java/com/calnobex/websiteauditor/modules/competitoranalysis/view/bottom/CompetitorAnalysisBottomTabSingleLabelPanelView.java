package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/** The bar above the bottom tabs of the TF-IDF module: the term chosen in the table. */
public class CompetitorAnalysisBottomTabSingleLabelPanelView extends LocalizedPanel {

    private final JLabel label = FontUtil.bold(new JLabel());

    public CompetitorAnalysisBottomTabSingleLabelPanelView() {
        super(new BorderLayout());
        setOpaque(false);
        setBorder(BorderFactory_SC.emptyBorder_SC(4, 10, 4, 10));
        add(label, BorderLayout.CENTER);
    }

    public JLabel getLabel() {
        return label;
    }
}
