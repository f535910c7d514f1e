/*
 * Manages the main window's project panels, naming each by the project's URL, and builds report
 * data from a controller's providers. getReportData finds the project and the application
 * controller through the finder. It then combines the project's customer information with the
 * company information from the application parameters.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ProjectsTabController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

/** The main window's projects tab: one panel per open site project. */
public class SiteScanProjectsTabController extends ProjectsTabController<SiteScanProjectPanelController, WebsiteAuditorProject> {

    public SiteScanProjectsTabController() {
        super(SiteScanProjectPanelController.class);
    }

    @Override
    protected String getProjectName(WebsiteAuditorProject project) {
        // String.valueOf turns a null URL into the text "null" instead of throwing.
        return String.valueOf(project.getProjectUrl());
    }

    /** @return the site report data of the project that the finder's controller works on */
    public static ReportData getReportData(ProviderFinder finder) {
        // Both casts throw ClassCastException if the finder yields another project or controller
        // type.
        WebsiteAuditorProject project = (WebsiteAuditorProject) finder.getNotNullProvider(ProjectInfoProvider.class).getProject();
        SiteScanApplicationController applicationController = (SiteScanApplicationController) finder.getNotNullProvider(SiteScanApplicationController.class);
        WebsiteAuditorApplicationParameters parameters = applicationController.getParameters();
        // Passes null as the second argument; the customer data comes from the project and the
        // company data from the application.
        return new WebsiteAuditorReportData(project, null, project.getReportProjectData().getCustomerInformation(),
                parameters.getReportApplicationData().getCompanyInformation());
    }
}
