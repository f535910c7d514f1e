/*
 * Keeps a scheduled page export's template choice and its command parameter in step. refreshData
 * refills the combo box from the program's page export templates and selects the one stored under
 * TEMPLATE_ID, and each selection change runs storeTemplate, which writes the selected index back.
 * The stored value is therefore a position in that list.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * The page export template of a scheduled page export: chosen from the program's page export templates, its
 * number in that list becomes the command's template.
 */
public class WebsiteAuditorAddScheduledTaskSelectPageExportTemplatePanelController extends PanelController {

    /**
     * Set by createView; refreshData and storeTemplate use it without a null check.
     */
    private PanelView view;

    /** The view: the combo box of page export templates. */
    public static class PanelView extends LocalizedPanel {
        private final JComboBox<ExportTemplate> templatesComboBox = new JComboBox<>();

        PanelView() {
            super(new BorderLayout());
            add(templatesComboBox, BorderLayout.CENTER);
        }

        public JComboBox<ExportTemplate> getTemplatesComboBox() {
            return templatesComboBox;
        }
    }

    @Override
    protected LocalizedPanel createView() {
        view = new PanelView();
        view.getTemplatesComboBox().addActionListener(e -> storeTemplate());
        return view;
    }

    public PanelView getPanelView() {
        return (PanelView) getView();
    }

    private ExportTemplatesList getTemplates() {
        return ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters()).getPageExportTemplatesList();
    }

    @Override
    protected void refreshData() {
        ScheduledTaskSettingsConfigurerProvider provider = getProvider(ScheduledTaskSettingsConfigurerProvider.class);
        // The stored id is read before the combo box is refilled. Removing and adding items
        // changes the selection and fires action events, and the first item added becomes
        // selected, so storeTemplate would otherwise overwrite the stored value with 0.
        Object id = provider == null ? null : provider.getScheduledTaskSettingsConfigurer().getCommandParameters().get(ExportTemplateCommandExecutor.TEMPLATE_ID);
        JComboBox<ExportTemplate> comboBox = view.getTemplatesComboBox();
        comboBox.removeAllItems();
        ExportTemplatesList templates = getTemplates();
        if (templates != null) {
            for (ExportTemplate template : templates) {
                comboBox.addItem(template);
            }
        }
        // With no stored id, the first template is selected. A stored Long or String is read
        // through toString, so 2L selects the third template, and an index outside the list leaves
        // the selection the refill made.
        int index = id == null ? 0 : Integer.parseInt(id.toString());
        if (index >= 0 && index < comboBox.getItemCount()) {
            comboBox.setSelectedIndex(index);
        }
    }

    @SuppressWarnings("unchecked")
    private void storeTemplate() {
        ScheduledTaskSettingsConfigurerProvider provider = getProvider(ScheduledTaskSettingsConfigurerProvider.class);
        int index = view.getTemplatesComboBox().getSelectedIndex();
        if (provider != null && index >= 0) {
            Map<String, Object> parameters = provider.getScheduledTaskSettingsConfigurer().getCommandParameters();
            // The index is stored as a long; with no provider, or no selection (index -1), nothing
            // is written.
            parameters.put(ExportTemplateCommandExecutor.TEMPLATE_ID, (long) index);
        }
    }
}
