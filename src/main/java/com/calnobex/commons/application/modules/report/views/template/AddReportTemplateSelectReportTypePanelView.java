/*
 * Offers three radio buttons in one group, stacked vertically, with the first selected at start.
 * Since a ButtonGroup keeps at most one button selected and the user cannot clear it, exactly one
 * of the three is always selected. Two getters expose the first two buttons, so when neither is
 * selected, the third is.
 */
package com.calnobex.commons.application.modules.report.views.template;

import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** The add-template wizard's first step: the kind of page report the template makes, one of three. */
public class AddReportTemplateSelectReportTypePanelView extends LocalizedPanel {
    private final JRadioButton pageOptimizationReportButton = new LocalizedRadioButton(new ReportsCommonsStringKey("Page optimization report"));
    private final JRadioButton pageStructureReportButton = new LocalizedRadioButton(new ReportsCommonsStringKey("Page structure report"));
    private final JRadioButton searchEngineViewReportButton = new LocalizedRadioButton(new ReportsCommonsStringKey("Search engine view report"));

    public AddReportTemplateSelectReportTypePanelView() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        ButtonGroup group = new ButtonGroup();
        // Grouping makes the buttons exclusive; the array order sets their top-to-bottom order.
        for (JRadioButton button : new JRadioButton[]{pageOptimizationReportButton, pageStructureReportButton, searchEngineViewReportButton}) {
            group.add(button);
            add(button);
        }
        // Without this default no button would be selected until the user clicks one.
        pageOptimizationReportButton.setSelected(true);
    }

    public JRadioButton getPageOptimizationReportButton() {
        return pageOptimizationReportButton;
    }

    public JRadioButton getPageStructureReportButton() {
        return pageStructureReportButton;
    }
}
