/*
 * Builds the project tab of the auditor window as a set of sub-module tabs and exposes project
 * data to them through provider interfaces. initTabs adds the tabs in order: a rebuild-status card
 * only when the extra-test license flag is set, then the keyword split panel, the widget report
 * and the page editor. It keeps the keyword split panel for later lookup. refreshData reloads the
 * base data and then hands the project's first page to ProjectTabDataRefresher. showTab lets
 * callers open a given HTML parameter pane inside the page editor tab.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.websiteauditor.controllers.page.HTMLParameterPaneController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.data.providers.PageEditorPanelInfoProvider;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.PageAuditRebuildIsRunningCardController;
import com.calnobex.websiteauditor.report.controllers.WebsiteAuditorWidgetReportPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorProjectTabController extends SubModulesTabController implements WebsiteAuditorPageProvider,
		PageEditorPanelInfoProvider, ReportDataInfoProvider {

	/**
	 * A binder holder owned by each controller instance, reachable from outside only through the
	 * static package-level accessor getBinderHolder.
	 */
	private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private AllKeywordsSplitPanelController allKeywordsSplitPanelController;

	@Override
	protected void initTabs() throws Exception {
        if(LicenseType.isExtraTestOn()) {
		    addTab(new WebsiteAuditorStringKey(TAB_KEYS[0]), PageAuditRebuildIsRunningCardController.class);
        }
        // The cast controller is stored so getAllKeywordsPanelController can reach its left/top
        // child, so that accessor depends on initTabs having run first.
        allKeywordsSplitPanelController = (AllKeywordsSplitPanelController) addTab(new WebsiteAuditorStringKey(TAB_KEYS[1]), AllKeywordsSplitPanelController.class);
		addTab(new WebsiteAuditorStringKey(TAB_KEYS[2]), WebsiteAuditorWidgetReportPanelController.class);
		addTab(new WebsiteAuditorStringKey(TAB_KEYS[3]), PageEditorPanelController.class);
	}

	@Override
	protected void refreshData() throws Exception {
		super.refreshData();
		// Runs after super.refreshData so the refresher sees the reloaded project. The page passed
		// is null when no project is loaded, and the refresher's reference is not kept.
		new ProjectTabDataRefresher(this, getWebsiteAuditorPage());
	}

	private static final String[] TAB_KEYS = new String[] { "", "", "", "" };

	public WebsiteAuditorPage getWebsiteAuditorPage() {
		ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);

		WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();
		if (project != null) {
			// Only the first entry of the project's page list is used. Null is returned only when
			// the provider has no project.
			WebsiteAuditorPage websiteAuditorPage = project.getWebsiteAuditorPageList().get(0);
			return websiteAuditorPage;
		}
		return null;
	}

    public AllKeywordsPanelController getAllKeywordsPanelController() {
        return (AllKeywordsPanelController) allKeywordsSplitPanelController.getLeftTopController();
    }

	public void showTab(Class<? extends HTMLParameterPaneController> parameterPanelControllerClass, String parameter) {
		// activateTab brings the page editor tab forward and returns its controller. That
		// controller then forwards the pane class and parameter to its own inner tab controller.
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
