/*
 * Points the shared person-details panel at the current project's customer details, taken from the
 * report project panel controller that is looked up as a provider.
 */
package com.calnobex.commons.application.modules.report.props.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportProjectPanelController;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;

/** The settings of the project's customer, as shown in reports. */
public class CustomerInfoPanelController extends PersonInformationPanelController {

    @Override
    protected PersonInformation getPersonInformation() {
        ReportProjectPanelController<?, ?> projectPanel = getNotNullProvider(ReportProjectPanelController.class);
        // This can return null for project data built from a database, and the base panel's null
        // checks handle that case.
        return projectPanel.getReportProjectData().getCustomerInformation();
    }
}
