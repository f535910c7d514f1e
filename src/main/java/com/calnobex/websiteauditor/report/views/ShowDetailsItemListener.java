package com.calnobex.websiteauditor.report.views;

import com.calnobex.commons.gui.errorproof.ErrorProofItemListener;

import java.awt.event.ItemEvent;

/** Shows the "top N" limit of the technical factors details settings only while details are shown. */
class ShowDetailsItemListener extends ErrorProofItemListener {
    private final TechnicalFactorsDetailsSettingsPanelView view;

    ShowDetailsItemListener(TechnicalFactorsDetailsSettingsPanelView view) {
        this.view = view;
    }

    @Override
    protected void itemStateChangedProofed(ItemEvent e) {
        view.limitNumbersForm.setVisible(view.showDetailsBox.isSelected());
    }
}
