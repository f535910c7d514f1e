package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** A wizard of the program's own (adding pages, a sitemap, a report template...), opened over a project. */
public abstract class ApplicationWizardDialogController extends WizardDialogController {

    protected ApplicationWizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey) {
        super(firstPanelClass, titleKey);
    }

    protected ApplicationWizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey, String helpId) {
        super(firstPanelClass, titleKey, helpId);
    }
}
