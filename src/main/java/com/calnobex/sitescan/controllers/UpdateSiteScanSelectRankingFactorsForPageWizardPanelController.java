package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.update.UpdateSiteScanFactorsWizardPanelController;
import com.calnobex.sitescan.data.providers.CollectedUrlsProvider;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-page wizard's factors step: the pages of the URLs found are added to the project (a page it holds
 * already is taken as it is), and the next steps update their chosen factors.
 */
public class UpdateSiteScanSelectRankingFactorsForPageWizardPanelController
        extends UpdateSiteScanFactorsWizardPanelController<SiteScanPagesSelectRankingFactorsPanelController> {

    public UpdateSiteScanSelectRankingFactorsForPageWizardPanelController() {
        super(SiteScanPagesSelectRankingFactorsPanelController.class);
    }

    @Override
    protected void collectData() throws Exception {
        super.collectData();
        WebsiteAuditorProject project = (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        List<WebsiteAuditorPage> pages = new ArrayList<>();
        for (UnicodeURL url : getNotNullProvider(CollectedUrlsProvider.class).getFoundedUrls()) {
            WebsiteAuditorPage page = project.findWebsiteAuditorPage(url);
            pages.add(page != null ? page : project.getWebsiteAuditorPageList().createPage(url));
        }
        getNotNullProvider(SiteScanPageSettingsInfoProvider.class).setWebsiteAuditorPages(pages);
    }
}
