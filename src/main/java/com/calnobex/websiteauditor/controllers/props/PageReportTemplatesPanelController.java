/*
 * Manages page-level report templates, reading the template list from the application parameters
 * and adding an empty template on request. Previews build their report data from the first page of
 * the application controller's getFakeProject, not from the open project. getReportTemplate
 * resolves the open project's current page template by name and falls back to the list's first
 * entry. It then stores the resolved name back on the project, so the project and the list stay in
 * step.
 */
package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.controllers.ReportTemplatesPanelController;
import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.commons.application.modules.report.data.providers.ReportGeneratorInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplateInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.templates.DefaultReportTemplates;
import com.calnobex.websiteauditor.controllers.template.PageAddReportTemplateWizardDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorReportGenerator;

import java.io.IOException;

public class PageReportTemplatesPanelController extends ReportTemplatesPanelController implements ReportTemplatesListInfoProvider, ReportGeneratorInfoProvider, ReportDataInfoProvider, ReportTemplateInfoProvider {
   private static final String reportNameKey = "".intern();

	
	@Override
	protected void addEmptyBlank(ReportTemplatesList rtl) throws TagException {
		// The blank template's name comes from getReportName with the common report string key,
		// and DefaultReportTemplates then adds the template to the given list.
		DefaultReportTemplates.addEmptyReportTemplate(rtl, getReportName(rtl, new ReportsCommonsStringKey(reportNameKey)));
	}

	@Override
	public Class<? extends ApplicationWizardDialogController> getAddDialogController() {
		return PageAddReportTemplateWizardDialogController.class;
	}

	@Override
	public ReportTemplatesList getReportTemplatesList() {
		// This is the same list that getReportTemplate searches by name.
		return ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters()).getPageReportTemplatesList();
	}

    @Override
    public ReportGenerator getPreviewReportGenerator() throws IOException, TagException {
        // The preview always runs over the data built by getReportData, so it carries the same
        // preconditions.
        ReportData rd = getReportData();
        return new WebsiteAuditorReportGenerator(rd);
    }

    public ReportData getReportData() {
        SiteScanApplicationController controller = (SiteScanApplicationController)getApplicationController();
        WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters)(getApplicationController()).getParameters();
        WebsiteAuditorProject project = (WebsiteAuditorProject)controller.getFakeProject();
        // The fake project must hold at least one page, and only the first page is reported on.
        WebsiteAuditorPage page = (WebsiteAuditorPage)project.getWebsiteAuditorPageList().get(0);
        
        // Customer details come from the project's report data, while company details come from
        // the application parameters.
        ReportData rd = new WebsiteAuditorReportData(project, page, project.getReportProjectData().getCustomerInformation(), parameters.getReportApplicationData().getCompanyInformation());
        return rd;
    }

	@Override
	public IReportTemplate getReportTemplate() {
		ReportTemplatesList rtl = ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters()).getPageReportTemplatesList();
        
        WebsiteAuditorProject project = ((ProjectInfoProvider<WebsiteAuditorProject>) getProvider(ProjectInfoProvider.class)).getProject();
        
        String currentPageRT = project.getCurrentPageReportTemplate();

        IReportTemplate rt = null;
        
        // A null name skips the lookup and goes straight to the first template.
        if(currentPageRT != null) {
        	rt = rtl.getReportTemplate(currentPageRT);
        }
        
        if( rt == null) {
        	// Example: if the project names a template that is no longer in the list, the lookup
        	// gives null and the first template is used instead.
        	rt = rtl.get(0);
        }
        
        if(rt != null) {
        	// Writing the name back lets the next call find the template by name directly. When
        	// nothing resolves, the project keeps its old name and null is returned.
        	project.setCurrentPageReportTemplate(rt.getName());
        }
        
        return rt;
	}
}
