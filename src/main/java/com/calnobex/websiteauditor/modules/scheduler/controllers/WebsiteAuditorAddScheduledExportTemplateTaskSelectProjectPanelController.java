/*
 * Project-selection step for scheduled export-template tasks: it keeps the parent's project
 * selection and moves on to the export template selection.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.export.controllers.ExportSelectTemplatePanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public class WebsiteAuditorAddScheduledExportTemplateTaskSelectProjectPanelController extends WebsiteAuditorAddScheduledTaskSelectProjectPanelController {

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return ExportSelectTemplatePanelController.class;
	}
}
