package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;

/**
 * The progress step of the older page rebuild wizard: the build's progress step, going on to the rebuild's
 * competitor choice (in expert mode) or its last step.
 */
public class WebsiteAuditorRebuildProgressWizardPanelContoller extends WebsiteAuditorProgressWizardPanelController {

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        RebuildInfoPanelProvider provider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);
        return provider.isExpertMode() ? WebsiteAuditorSelectCompetitorRebuildWizardPanelController.class : WebsiteAuditorRebuildCompleteWizardPanelController.class;
    }
}
