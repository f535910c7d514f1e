/*
 * Action listener that, on each action event, reads the template selected in the templates panel's
 * combo box and gives the paths panel the file extension that
 * EditScheduledTaskConfigPageExportTemplatePanelController derives from this controller and that
 * template. The three controllers are fixed at construction, and the selected item is passed on as
 * it is, null included when nothing is selected.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.export.controllers.PathesPanelController;
import com.calnobex.commons.application.modules.export.data.IExportTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Gives the export's file the extension of the page export template chosen. */
class TemplatesComboBoxListener implements ActionListener {

    private final EditScheduledTaskConfigPageExportTemplatePanelController controller;
    private final WebsiteAuditorAddScheduledTaskSelectPageExportTemplatePanelController templatesController;
    private final PathesPanelController pathesController;

    TemplatesComboBoxListener(EditScheduledTaskConfigPageExportTemplatePanelController controller,
                              WebsiteAuditorAddScheduledTaskSelectPageExportTemplatePanelController templatesController,
                              PathesPanelController pathesController) {
        this.controller = controller;
        this.templatesController = templatesController;
        this.pathesController = pathesController;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        IExportTemplate template = (IExportTemplate) templatesController.getPanelView().getTemplatesComboBox().getSelectedItem();
        pathesController.setFileExtension(EditScheduledTaskConfigPageExportTemplatePanelController.templateFileExtension(controller, template));
    }
}
