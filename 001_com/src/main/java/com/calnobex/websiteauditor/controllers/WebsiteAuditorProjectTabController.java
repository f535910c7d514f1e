package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ProjectTabController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.report.data.ReportData;
import com.calnobex.commons.report.data.providers.ReportDataInfoProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.data.providers.PageEditorPanelInfoProvider;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorProjectTabController extends ProjectTabController implements WebsiteAuditorPageInfoProvider,
		PageEditorPanelInfoProvider, ReportDataInfoProvider {

	private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private AllKeywordsSplitPanelController allKeywordsSplitPanelController;

	@Override
	protected void initController() throws Exception {
        if(LicenseType.isExtraTestOn()) {
		    addTab(new WebsiteAuditorStringKey(TAB_KEYS[0]), DashboardPanelController.class);
        }
        allKeywordsSplitPanelController = (AllKeywordsSplitPanelController) addTab(new WebsiteAuditorStringKey(TAB_KEYS[1]), AllKeywordsSplitPanelController.class);
		addTab(new WebsiteAuditorStringKey(TAB_KEYS[2]), WebsiteAuditorReportPanelController.class);
		addTab(new WebsiteAuditorStringKey(TAB_KEYS[3]), PageEditorPanelController.class);
	}

	@Override
	protected void refreshData() throws Exception {
		super.refreshData();
		new ProjectTabDataRefresher(this, getWebsiteAuditorPage());
	}

	private static final String[] TAB_KEYS = new String[] { "", "", "", "" };

	public WebsiteAuditorPage getWebsiteAuditorPage() {
		ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);

		WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();
		if (project != null) {
			WebsiteAuditorPage websiteAuditorPage = project.getWebsiteAuditorPageList().get(0);
			return websiteAuditorPage;
		}
		return null;
	}

    public AllKeywordsPanelController getAllKeywordsPanelController() {
        return (AllKeywordsPanelController) allKeywordsSplitPanelController.getLeftTopController();
    }

	public void showTab(Class<? extends HTMLParameterSplitPaneController> parameterPanelControllerClass, String parameter) {
		PageEditorPanelController pageEditorPanelController = (PageEditorPanelController) activateTab(PageEditorPanelController.class);
        pageEditorPanelController.getPageEditorTabController().showTab(parameterPanelControllerClass, parameter);
	}

	public ReportData getReportData() {
		return WebsiteAuditorReportData.getReportData(this);
	}

	static BinderHolder getBinderHolder(WebsiteAuditorProjectTabController controller) {
		return controller.binderHolder;
	}
}
