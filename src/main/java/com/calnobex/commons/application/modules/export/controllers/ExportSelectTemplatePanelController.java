/*
 * Shows the application's export templates in a single-selection list and passes the chosen one to
 * the export wizard. refreshData refills the model the list shares, then selects the first
 * template if nothing is selected. collectData hands the selection to the wizard, and
 * getNextController asks the wizard, or failing that another provider, which step follows.
 */
package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.providers.ExportTemplateAdditionalControllerClassProvider;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The step of an export wizard that picks the export template; with no templates the export takes every
 * column. The step after it is the one the export wizard (or the settings) adds.
 */
public class ExportSelectTemplatePanelController extends WizardPanelController {

    /**
     * Model and list form one pair: whatever the model holds is what the list shows.
     */
    private final DefaultListModel<ExportTemplate> templates = new DefaultListModel<>();
    private final JList<ExportTemplate> templateList = new JList<>(templates);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel.add(new JScrollPane(templateList), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        templates.clear();
        // A null list, as when no application controller is found, leaves the model empty.
        ExportTemplatesList list = getExportTemplatesList();
        if (list != null) {
            for (ExportTemplate template : list) {
                templates.addElement(template);
            }
        }
        // Gives a non-empty list a selection, so the default choice is the first template; an
        // empty list keeps none.
        if (!templates.isEmpty() && templateList.getSelectedIndex() < 0) {
            templateList.setSelectedIndex(0);
        }
    }

    protected ExportTemplatesList getExportTemplatesList() {
        // Cast to the application controller implementation to reach its export service.
        ApplicationControllerImpl application = (ApplicationControllerImpl) getApplicationController();
        return application != null ? application.getParametersService().getExportService().getExportTemplates() : null;
    }

    public ExportTemplate getSelectedTemplate() {
        // Null when nothing is selected, which is what an empty list passes on.
        return templateList.getSelectedValue();
    }

    @Override
    protected void collectData() throws Exception {
        // Without an export wizard among the providers the choice is not stored.
        ExportWizardDialogController wizard = getProvider(ExportWizardDialogController.class);
        if (wizard != null) {
            wizard.setExportTemplate(getSelectedTemplate());
        }
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Whenever a wizard is found its answer is used, even when that answer is null; the other
        // provider is asked only when there is no wizard, and with neither there is no next step.
        ExportWizardDialogController wizard = getProvider(ExportWizardDialogController.class);
        if (wizard != null) {
            return wizard.getExportTemplateAdditionalControllerClass();
        }
        ExportTemplateAdditionalControllerClassProvider provider = getProvider(ExportTemplateAdditionalControllerClassProvider.class);
        return provider != null ? provider.getExportTemplateAdditionalController() : null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ExportStringKey("Export template"));
    }
}
