/*
 * Scheduler version of the page data group container. It hosts the scheduler panel controller and
 * supplies page-specific predefined settings.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.commands.controllers.SchedulerSelectDataGroupsContainerPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.data.util.PagesDataGroupPredefinedSettingsFactory;

public class PagesSchedulerSelectDataGroupsContainerPanelController extends SchedulerSelectDataGroupsContainerPanelController<PagesSelectDataGroupsSchedulerPanelController, PageDataGroup> {
	public PagesSchedulerSelectDataGroupsContainerPanelController() {
		super(PagesSelectDataGroupsSchedulerPanelController.class);
	}

	protected DataGroupPredefinedSettingsFactory<PageDataGroup> getDataGroupPredefinedSettingsProducer() {
		// The raw cast fits the page factory to the declared generic return type through an
		// unchecked conversion.
		return (DataGroupPredefinedSettingsFactory) new PagesDataGroupPredefinedSettingsFactory();
	}
}
