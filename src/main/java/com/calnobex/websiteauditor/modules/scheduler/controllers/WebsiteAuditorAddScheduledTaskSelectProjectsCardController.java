/*
 * Adapts the shared project-selection card of the add-scheduled-task flow in two ways: tag-filter
 * support is decided by WebsiteAuditorCommand, and the card is bound to this module's projects
 * panel controller class.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.CommonAddScheduledTaskSelectProjectsCardController;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommand;

public class WebsiteAuditorAddScheduledTaskSelectProjectsCardController extends CommonAddScheduledTaskSelectProjectsCardController {
	
	@Override
	protected boolean supportTagsFilter(String tagFilterKey) {
		// Delegating to the command's static check makes this card accept the same tag filter keys
		// as WebsiteAuditorCommand.
		return WebsiteAuditorCommand.supportTagsFilter(tagFilterKey);
	}

	@Override
	protected Class<WebsiteAuditorAddScheduledTaskSelectProjectsPanelController> getSelectProjectsPanelClass() {
		// The base class gets a class object here, not a panel instance.
		return WebsiteAuditorAddScheduledTaskSelectProjectsPanelController.class;
	}
}
