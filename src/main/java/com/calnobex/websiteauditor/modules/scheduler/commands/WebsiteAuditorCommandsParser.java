/*
 * Plugs this module's command type into the shared parser, so each command the base parser builds
 * is a WebsiteAuditorCommand.
 */
package com.calnobex.websiteauditor.modules.scheduler.commands;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.parser.AbstractCommandsParser;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import java.util.Map;

public class WebsiteAuditorCommandsParser extends AbstractCommandsParser {
	/**
	 * {@inheritDoc}
	 */
	protected AbstractScheduledCommand createCommand(ProjectLocationInfo projectLocation, ScheduledTaskSettings taskSettings, String name, Map<String, Object> parameters) {
		// Name validity is not checked here; createExecutor resolves it later.
		return new WebsiteAuditorCommand(projectLocation, taskSettings, name, parameters);
	}
}
