/*
 * Shows the report templates in a single-selection list and keeps the scheduled task's report id
 * parameter in step with the choice. refreshData reloads the list from the application controller
 * and selects the template whose id matches the stored parameter, or else the first one. validate
 * requires a selection, and collectData then writes the chosen template's id back under the same
 * key.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.execution.impl.NewReportCommandExecutor;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The report template a scheduled report task makes its report with; its id becomes the command's parameter. */
public class AddScheduledTaskSelectReportTemplatePanelController extends PanelController {

    /**
     * Model behind the list; refreshData clears and refills it each time.
     */
    private final DefaultListModel<IReportTemplate> templates = new DefaultListModel<>();
    private final JList<IReportTemplate> templateList = new JList<>(templates);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each cell is drawn by a fresh default renderer that is given the template's name instead
        // of the template itself.
        templateList.setCellRenderer((list, template, index, selected, focused) -> new javax.swing.DefaultListCellRenderer()
                .getListCellRendererComponent(list, template.getName(), index, selected, focused));
        panel.add(new JScrollPane(templateList), BorderLayout.CENTER);
        return panel;
    }

    /** @return the templates to choose from: the site report templates */
    protected List<? extends IReportTemplate> getReportTemplatesList(ReportApplicationControllerImpl applicationControllerImpl) {
        return applicationControllerImpl.getReportTemplatesList().getList();
    }

    @Override
    protected void refreshData() {
        templates.clear();
        // The cast assumes the application controller is a report application controller.
        getReportTemplatesList((ReportApplicationControllerImpl) getApplicationController()).forEach(templates::addElement);
        Object id = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer()
                .getCommandParameters().get(NewReportCommandExecutor.REPORT_ID);
        for (int i = 0; i < templates.size(); i++) {
            // Ids are compared as text, so a stored Long 5 matches an id of 5. With no stored id,
            // nothing is selected here, and if several templates match, the last one stays
            // selected.
            if (id != null && id.toString().equals(String.valueOf(templates.get(i).getId()))) {
                templateList.setSelectedIndex(i);
            }
        }
        // When nothing matches, the first template is chosen. An empty list leaves no selection,
        // which validate then rejects.
        if (templateList.getSelectedIndex() < 0 && !templates.isEmpty()) {
            templateList.setSelectedIndex(0);
        }
    }

    public IReportTemplate getSelectedTemplate() {
        return templateList.getSelectedValue();
    }

    /** Selects the template, where it is one of those shown. */
    public void setSelectedTemplate(IReportTemplate template) {
        templateList.setSelectedValue(template, true);
    }

    @Override
    protected void validate() throws ValidationException {
        if (getSelectedTemplate() == null) {
            throw new LocalizedValidationException(templateList);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void collectData() {
        Map<String, Object> parameters = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)
                .getScheduledTaskSettingsConfigurer().getCommandParameters();
        // This relies on validate having passed, since with no selection getSelectedTemplate gives
        // null.
        parameters.put(NewReportCommandExecutor.REPORT_ID, getSelectedTemplate().getId());
    }
}
