/*
 * Report tab controller for a website audit project. refreshData first shows an expiry dialog when
 * the live plan has no days left, then runs the base refresh. addModifyListener captures the
 * current project and returns a report binder for it. createReportGenerator then combines that
 * project, the current page, the project's customer details and the application's company details
 * into report data for an AdvRootTagReportGenerator. Company info and report templates are opened
 * through the props dialog and the application controller.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.controllers.ApplicationController;
import com.calnobex.commons.dynatags.TagException;
import com.calnobex.commons.report.controllers.ReportPanelController;
import com.calnobex.commons.report.controllers.ReportPanelController.ReportBinder;
import com.calnobex.commons.report.data.ReportApplicationData;
import com.calnobex.commons.report.data.ReportProjectData;
import com.calnobex.commons.report.util.AdvRootTagReportGenerator;
import com.calnobex.commons.report.util.ReportGenerator;
import com.calnobex.websiteauditor.controllers.props.WebsiteAuditorPropsDialogController;
import com.calnobex.websiteauditor.controllers.props.WebsiteAuditorPropsTreeViewController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.views.LivePlanExpireDialog;

import java.io.IOException;

public class WebsiteAuditorReportPanelController extends ReportPanelController {
	/**
	 * Set in addModifyListener and read by createReportGenerator, so report generation depends on
	 * addModifyListener having run first.
	 */
	private WebsiteAuditorProject project;

    
    @Override
    protected ReportBinder addModifyListener(ReportApplicationData reportApplicationData, ReportProjectData reportData) {
        this.project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
        return new WebsiteAuditorReportBinder(this, reportApplicationData, reportData);
    }

	@Override
	protected void refreshData() throws Exception {
        ApplicationParametersImpl params = (ApplicationParametersImpl) getApplicationController().getParameters();
        // Zero or negative days left, e.g. 0 or -3, opens the expiry dialog, while 1 or more skips
        // it.
        if(params.getLivePlanExpiredDays() <= 0) {
            LivePlanExpireDialog livePlanExpireDialog = new LivePlanExpireDialog();
            // pack sizes the dialog before it is placed relative to the window view, so
            // positioning uses its final size.
            livePlanExpireDialog.pack();
            livePlanExpireDialog.setLocationRelativeTo(getWindowController().getWindowView());
            livePlanExpireDialog.setVisible(true);
        }
        super.refreshData();
	}

    @Override
    protected void showCompanyInfo() {
        // Opens the properties dialog directly at the company information node of its tree.
        PropsDialogController.show((ApplicationControllerImpl) getApplicationController(), WebsiteAuditorPropsDialogController.class, WebsiteAuditorPropsTreeViewController.COMPANY_INFO_PATH);
    }

    @Override
	public ReportGenerator createReportGenerator() throws IOException, TagException {
        // Parameters come from the ApplicationController singleton here, whereas refreshData goes
        // through getApplicationController.
        WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) ApplicationController.getInstance().getParameters();
        WebsiteAuditorPageInfoProvider infoProvider = getProvider(WebsiteAuditorPageInfoProvider.class);
        WebsiteAuditorPage websiteAuditorPage = infoProvider.getWebsiteAuditorPage();

        // Customer details come from the project's own report data, and company details come from
        // the application-wide report settings.
        WebsiteAuditorReportData reportData = new WebsiteAuditorReportData(project,
				websiteAuditorPage,
                project.getReportProjectData().getCustomerInformation(),
                parameters.getReportApplicationData().getCompanyInformation());
		
		return new AdvRootTagReportGenerator(reportData);
	}

	@Override
	public void showReportTemplates() {
		WebsiteAuditorApplicationController appController = (WebsiteAuditorApplicationController) getApplicationController();
		appController.showReportTemplates();
	}
}
