package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommand;

import java.util.Objects;

/**
 * The projects of a scheduled project task (rebuild, update): an update chooses the data groups it collects
 * next; any other goes on to how often it runs (and its alerts).
 */
public class WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController extends WebsiteAuditorAddScheduledTaskSelectProjectPanelController {

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		String command = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer().getCommand();
		if (Objects.equals(command, WebsiteAuditorCommand.UPDATE_WA_PROJECT)) {
			return PagesSelectDataGroupsSchedulerWizardPanelController.class;
		}
		return WAScheduledTaskFrequencyWizardPanelController.class;
	}
}
