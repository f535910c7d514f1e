/*
 * Shows the outcome of the crawl run in the earlier step, and on finish hands the collected pages
 * to the project. refreshData reads the SiteScanInfoProvider that the progress step filled: the
 * collect-pages operation and, when present, its timing info. collectData runs that operation with
 * the trial flag. It is the last step: there is no next step and no way back.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.sitescan.util.operations.SiteScanOperation;
import com.calnobex.sitescan.views.SiteScanCompleteInfoPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The older crawl's results: how many pages it found and how long it took. Finish puts the pages into the project
 * (in a trial, the part of them the trial allows).
 */
public abstract class SiteScanCompleteWizardPanelController extends WizardPanelController {
    /**
     * Set only in createView; refreshData uses it without a null check, so createView must have
     * run first.
     */
    private SiteScanCompleteInfoPanelView view;

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    @Override
    protected boolean canGoBack() {
        return false;
    }

    @Override
    protected LocalizedPanel createView() {
        return view = new SiteScanCompleteInfoPanelView(new WebsiteAuditorStringKey("The site is scanned"), this);
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        SiteScanInfoProvider info = getNotNullProvider(SiteScanInfoProvider.class);
        SiteScanOperation.CollectPagesOperation pages = info.getCollectPagesOperation();
        boolean trial = isTrial();
        // A crawl that left no collect operation counts as zero pages instead of failing. The
        // label shows getSize(false), and setAdditionalInfo also gets getSize(trial); outside a
        // trial both calls pass false and so give the same number.
        int found = pages == null ? 0 : pages.getSize(false);
        view.getTotalLinksLabel().setText(String.valueOf(found));
        if (info.getDeterminateOperationInfo() != null) {
            view.getTimeElapsedLabel().setText(info.getDeterminateOperationInfo().getScanTimeString());
        }
        ApplicationControllerImpl controller = (ApplicationControllerImpl) getApplicationController();
        // Passes the trial flag, the total, the trial-dependent count, the plan's expired days
        // from the application parameters, and a null last argument.
        view.setAdditionalInfo(trial, found, pages == null ? 0 : pages.getSize(trial),
                controller.getParameters().getLivePlanExpiredDays(), null);
    }

    @Override
    protected void collectData() {
        SiteScanOperation.CollectPagesOperation pages = getNotNullProvider(SiteScanInfoProvider.class).getCollectPagesOperation();
        if (pages != null) {
            // With no operation, finishing adds nothing.
            pages.execute(isTrial());
        }
    }

    private boolean isTrial() {
        return ((ApplicationControllerImpl) getApplicationController()).getTrialManager().isTrial();
    }
}
