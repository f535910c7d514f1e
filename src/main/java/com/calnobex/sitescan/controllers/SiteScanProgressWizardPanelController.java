package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** The older crawl's step: runs the crawl, then goes on to its results. */
public abstract class SiteScanProgressWizardPanelController extends OperationWizardPanelController<SiteScanProgressPanelController> {

    protected SiteScanProgressWizardPanelController() {
        super(SiteScanProgressPanelController.class);
    }

    /** The step that shows the crawl's results. */
    protected abstract Class<? extends SiteScanCompleteWizardPanelController> getCompleteControllerClass();

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return getCompleteControllerClass();
    }
}
