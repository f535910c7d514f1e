package com.calnobex.commons.application.modules.export.data.providers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Gives the wizard step that an export template's wizard adds for this program (such as where to save). */
public interface ExportTemplateAdditionalControllerClassProvider {
    Class<? extends WizardPanelController> getExportTemplateAdditionalController();
}
