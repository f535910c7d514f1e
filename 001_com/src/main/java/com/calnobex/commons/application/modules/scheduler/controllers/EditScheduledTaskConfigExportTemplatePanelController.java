package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.export.controllers.ExportSelectTemplatePanelController;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.Map;

/** The export template of the scheduled export task being edited; its number becomes the command's parameter. */
public class EditScheduledTaskConfigExportTemplatePanelController extends PanelController {

    private final LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
    private ExportSelectTemplatePanelController templatePanelController;

    @Override
    protected LocalizedPanel createView() {
        return panel;
    }

    @Override
    protected void initController() {
        templatePanelController = addChildContainerHandler(ExportSelectTemplatePanelController.class, view -> panel.add(view, BorderLayout.CENTER));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void collectData() {
        ExportTemplate template = templatePanelController.getSelectedTemplate();
        if (template != null) {
            Map<String, Object> parameters = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)
                    .getScheduledTaskSettingsConfigurer().getCommandParameters();
            parameters.put(ExportTemplateCommandExecutor.TEMPLATE_ID, (long) ((ApplicationControllerImpl) getApplicationController())
                    .getParametersService().getExportService().getExportTemplates().indexOf(template));
        }
    }
}
