package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** A wizard that makes a project or changes its settings. */
public abstract class AddEditProjectWizardDialogController extends ApplicationWizardDialogController {

    protected AddEditProjectWizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey, String helpId) {
        super(firstPanelClass, titleKey, helpId);
    }
}
