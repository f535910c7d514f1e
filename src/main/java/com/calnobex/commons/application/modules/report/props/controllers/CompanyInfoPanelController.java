/*
 * Points the shared person-details panel at the company details that are kept in the
 * application-wide report data, reached through the application controller's parameters.
 */
package com.calnobex.commons.application.modules.report.props.controllers;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;

/** The settings of the company that makes the reports. */
public class CompanyInfoPanelController extends PersonInformationPanelController {

    @Override
    protected PersonInformation getPersonInformation() {
        // The cast requires the parameters to be ReportApplicationParameters; any other type
        // throws ClassCastException here.
        ReportApplicationParameters parameters = (ReportApplicationParameters) getApplicationController().getParameters();
        return parameters.getReportApplicationData().getCompanyInformation();
    }
}
