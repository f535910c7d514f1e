/*
 * Read-only project info panel that creates the shared project info view. On refresh it fills the
 * view with the open project's domain and entrance date.
 */
package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.sitescan.views.SSEditViewProjectInfoPanelView;

public class WAViewtProjectInfoPanelController extends PanelController {

	private SSEditViewProjectInfoPanelView projectInfoView;

	@Override
	protected LocalizedPanel createView() {
		// The view is kept in a field because refreshData writes into it, so createView must run
		// before any refresh.
		projectInfoView = new SSEditViewProjectInfoPanelView();
		return projectInfoView;
	}

	@Override
	protected void initController() throws Exception {
	}

	protected void refreshData() {
		WebsiteAuditorProject p = ((ProjectInfoProvider<WebsiteAuditorProject>) this.getProvider(ProjectInfoProvider.class)).getProject();
		WebsiteAuditorPageList urls = p.getWebsiteAuditorPageList();
		// The domain shown is the first page's URL as a Unicode string, so the project needs at
		// least one page.
		projectInfoView.getDomainTextField().setText(((WebsiteAuditorPage) urls.get(0)).getPageUrl().toUnicodeString());
		projectInfoView.getEntranceDateTextField().setText(LocalizedStringUtil.getShortDate(p.getEntranceDate()));
	}

}
