/*
 * Fills the summary panel shown when adding pages to a site scan has finished. refreshData reads
 * the page list and scan time from the page settings provider and the analysed URL count from the
 * ranking factors provider, then writes them into the view. It works out how many analysed URLs
 * are not trial records and finally deletes the project's cache folder. createView must run before
 * refreshData, because refreshData writes into infoView.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.sitescan.data.providers.UpdateSiteScanRankingFactorsProvider;
import com.calnobex.sitescan.views.SiteScanCompleteInfoPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;
import java.util.Iterator;

public class SiteScanAddPageCompleteInfoPanelController extends PanelController {
    private SiteScanCompleteInfoPanelView infoView;

    protected void initController() {
    }

    protected LocalizedPanel createView() {
        this.infoView = new SiteScanCompleteInfoPanelView(new WebsiteAuditorStringKey(headerKeys[0]), this);
        this.infoView.getUpgradeLicenseClickableLabel().addClickListener(new UpgradeLicenseClickListener(this));
        return this.infoView;
    }

    protected void refreshData() {
        SiteScanPageSettingsInfoProvider wizardModel = (SiteScanPageSettingsInfoProvider)this.getProvider(SiteScanPageSettingsInfoProvider.class);
        Collection pages = wizardModel.getWebsiteAuditorPages();
        UpdateSiteScanRankingFactorsProvider updateSiteScanProvider = (UpdateSiteScanRankingFactorsProvider)this.getProvider(UpdateSiteScanRankingFactorsProvider.class);
        // The total shown is the analysed URL count from the ranking factors provider, not the
        // size of the pages collection.
        long foundUrlCount = updateSiteScanProvider.getAnalysedUrlCount();
        this.infoView.getTotalLinksLabel().setText(String.valueOf(foundUrlCount));
        this.infoView.getTimeElapsedLabel().setText(wizardModel.getDeterminateOperationInfo().getScanTimeString());
        ApplicationControllerImpl controller = (ApplicationControllerImpl)this.getApplicationController();
        long trialRecordCount = 0L;
        trialRecordCount = SiteScanAddPageCompleteInfoPanelController.countTrialPages(pages);
        // The trial manager is consulted only when at least one page is a trial record; with none,
        // the flag stays false whatever the trial state.
        boolean userInLivePlanTrialState = false;
        if (trialRecordCount > 0L) {
            userInLivePlanTrialState = controller.getTrialManager().isTrial();
        }

        // The third argument is analysed URLs minus trial pages; for example, 120 analysed with 20
        // trial records gives 100. Both values are narrowed from long to int here.
        this.infoView.setAdditionalInfo(userInLivePlanTrialState, (int) foundUrlCount, (int)(foundUrlCount - trialRecordCount), controller.getParameters().getLivePlanExpiredDays(), new WebsiteAuditorStringKey(headerKeys[1]));
        ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class);
        // Runs last, after the view is filled, and removes the cache folder for the project's
        // domain.
        ApplicationIOUtils.deleteCacheFolder(controller.getApplicationConstants(), ((WebsiteAuditorProject)projectInfoProvider.getProject()).getDomain());
    }

    /**
     * Counts pages whose isTrialRecord() is true. The loop's update clause adds 1 or 0 after each
     * next(), so an empty collection gives 0.
     */
    private static long countTrialPages(Collection<WebsiteAuditorPage> pages) {
        long count = 0L;

        WebsiteAuditorPage page;
        for(Iterator<WebsiteAuditorPage> iterator = pages.iterator(); iterator.hasNext(); count += page.isTrialRecord()?1L:0L) {
            page = iterator.next();
        }

        return count;
    }

    /**
     * Index 0 is the view's header key and index 1 is the key handed to setAdditionalInfo.
     */
    private static final String[] headerKeys =
            new String[] {"", ""};
}
