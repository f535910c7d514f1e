/*
 * Wizard step for building a project that embeds the same factor selection panel as the rebuild
 * step. It differs from that step only in which step comes next.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorSelectSEFWizardPanelController extends ContainerWizardPanelController<WebsiteAuditorSelectSearchEnginesFactorsPanelController> {
   private static final String headerStringKey = "".intern();

    public WebsiteAuditorSelectSEFWizardPanelController() {
        super(WebsiteAuditorSelectSearchEnginesFactorsPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header texts are looked up through a string key, wrapped so they resolve against
        // this controller's bundle.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerStringKey));
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Unlike the rebuild step, this step goes on to
        // WebsiteAuditorProgressWizardPanelController.
        return WebsiteAuditorProgressWizardPanelController.class;
    }
}
