package com.calnobex.websiteauditor.controllers.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The report pages step's "Select None" button: unticks every page of the table. */
public class SelectNoneListener implements ActionListener {
    private final WAAddReportTemplateSelectElementsPagesWizardPanelController controller;

    public SelectNoneListener(WAAddReportTemplateSelectElementsPagesWizardPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WAAddReportTemplateSelectElementsPagesWizardPanelController.getView(controller).getTable().selectAll(false);
    }
}
