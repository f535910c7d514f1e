/*
 * Project-selection step for scheduled report tasks: it reuses the parent's project selection and
 * moves on to choosing a report template.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskChooseReportTemplateWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public class WebsiteAuditorAddScheduledReportTaskSelectProjectPanelController extends WebsiteAuditorAddScheduledTaskSelectProjectPanelController {

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return AddScheduledTaskChooseReportTemplateWizardPanelController.class;
	}
}
