/*
 * Builds the scheduled-task report editing panel for page reports. initController stacks three
 * sub-controllers in rows 1, 3 and 5 of the parent's layout and keeps the template chooser and the
 * profile selector in inherited fields. getReportTemplatesList supplies the page report templates
 * from the application parameters instead of the default list.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSelectReportTemplatePanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskConfigReportPanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.PublishReportSelectProfilesForTaskPanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.PublishReportSelectProfilesLabelPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

public class EditScheduledTaskConfigPageReportPanelController extends EditScheduledTaskConfigReportPanelController {
	/**
	 * {@inheritDoc}
	 */
	protected void initController() {
		String[] strings = WebsiteAuditorAddScheduledTaskSelectProjectPanelController.getMarkers();

		CellConstraints cc = new CellConstraints();
		// Each sub-controller is placed at column 1 with a fresh CellConstraints, and the returned
		// controllers are cast to the types of the inherited fields they fill.
		reportTemplatePanelController = (AddScheduledTaskSelectReportTemplatePanelController) addSubControllerAndThenAddToParent(WebsiteAuditorAddScheduledTaskSelectPageReportTemplatePanelController.class, cc.xy(1, 1));
		cc = new CellConstraints();
		addSubControllerAndThenAddToParent(PublishReportSelectProfilesLabelPanelController.class, cc.xy(1, 3));
		cc = new CellConstraints();
		forTaskPanelController = (PublishReportSelectProfilesForTaskPanelController) addSubControllerAndThenAddToParent(PublishReportSelectProfilesForTaskPanelController.class, cc.xy(1, 5));
		// When the cached value is non-null, the shared markers are replaced with a new array of
		// four null entries.
		if (WebsiteAuditorStringKey.getCachedValue() != null) {
			WebsiteAuditorAddScheduledTaskSelectProjectPanelController.setMarkers(new String[4]);
		}
	}

	@Override
	protected ReportTemplatesList getReportTemplatesList() {
		// Both casts assume a ReportApplicationControllerImpl whose parameters are
		// WebsiteAuditorApplicationParameters; anything else throws ClassCastException.
		WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) ((ReportApplicationControllerImpl) getApplicationController()).getParameters();
		return parameters.getPageReportTemplatesList();
	}
}
