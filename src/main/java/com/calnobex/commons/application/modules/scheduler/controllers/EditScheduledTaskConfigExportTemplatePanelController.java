/*
 * Holds the export template chooser panel inside a one-column form and writes the chosen template
 * into the task's command parameters. initController makes the chooser and puts its view in the
 * top cell. collectData reads the chooser's selection and stores the template's position in the
 * program's export template list.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.export.controllers.ExportSelectTemplatePanelController;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.IExportTemplate;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.jgoodies.forms.layout.CellConstraints;

import java.util.Map;

/** The export template of the scheduled export task being edited; its number becomes the command's parameter. */
public class EditScheduledTaskConfigExportTemplatePanelController extends PanelController {

    /**
     * One column, with rows grow, gap, preferred, gap, grow; only the first row is filled here.
     */
    private final LocalizedPanel panel = new LocalizedForm("fill:pref:grow", "fill:pref:grow, 4dlu, pref, 4dlu, fill:pref:grow");
    private ExportSelectTemplatePanelController templatePanelController;

    @Override
    protected LocalizedPanel createView() {
        return panel;
    }

    @Override
    protected void initController() {
        // Must run before collectData, which otherwise finds no chooser and writes nothing.
        templatePanelController = createSubController(ExportSelectTemplatePanelController.class, new CellConstraints().xy(1, 1));
    }

    /** Makes the sub controller and puts its view in this panel's cell. */
    protected <T extends PresentationController> T createSubController(Class<T> controllerClass, CellConstraints constraints) {
        return addChildContainerHandler(controllerClass, view -> panel.add(view, constraints));
    }

    /** @return the templates the task's export is made with: the program's export templates */
    protected ExportTemplatesList getExportTemplatesList() {
        return ((ApplicationControllerImpl) getApplicationController()).getParametersService().getExportService().getExportTemplates();
    }

    /** @return the extension of the files the template writes; none without a template */
    protected String getFileExtension(IExportTemplate template) {
        // A null template and a template with no extension both give an empty string.
        return template == null || template.getFileExtension() == null ? "" : template.getFileExtension();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void collectData() {
        ExportTemplate template = templatePanelController != null ? templatePanelController.getSelectedTemplate() : null;
        // With no selection, any stored template parameter is left as it was.
        if (template != null) {
            Map<String, Object> parameters = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)
                    .getScheduledTaskSettingsConfigurer().getCommandParameters();
            // The stored number is a position in the list, such as 2 for the third template, so it
            // refers to whichever template sits there; a template not in the list gives -1.
            parameters.put(ExportTemplateCommandExecutor.TEMPLATE_ID, (long) getExportTemplatesList().indexOf(template));
        }
    }
}
