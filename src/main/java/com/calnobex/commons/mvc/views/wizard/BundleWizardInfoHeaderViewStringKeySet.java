package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * A wizard step's header whose title is the given key.
 */
public class BundleWizardInfoHeaderViewStringKeySet implements WizardInfoHeaderViewStringKeySet {

    private final IStringKey titleKey;

    /** @param controller the step the header belongs to */
    public BundleWizardInfoHeaderViewStringKeySet(WizardPanelController controller, IStringKey titleKey) {
        this.titleKey = titleKey;
    }

    @Override
    public IStringKey getTitle() {
        return titleKey;
    }
}
