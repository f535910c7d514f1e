package com.calnobex.websiteauditor.controllers.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The report pages step's "Select All" button: ticks every page of the table. */
public class SelectAllListener implements ActionListener {
    private final WAAddReportTemplateSelectElementsPagesWizardPanelController controller;

    public SelectAllListener(WAAddReportTemplateSelectElementsPagesWizardPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WAAddReportTemplateSelectElementsPagesWizardPanelController.getView(controller).getTable().selectAll(true);
    }
}
