package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * A wizard that runs an operation and ends with a step showing its result (fetching a file, publishing one).
 */
public abstract class OperationResultWizardDialogController extends ApplicationWizardDialogController {

    protected OperationResultWizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey, String helpId) {
        super(firstPanelClass, titleKey, helpId);
    }
}
