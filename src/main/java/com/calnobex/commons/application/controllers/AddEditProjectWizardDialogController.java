package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** A wizard that makes a project (P) or changes its settings; its steps find the project through it. */
public abstract class AddEditProjectWizardDialogController<P> extends ApplicationWizardDialogController implements ProjectInfoProvider {

    private P project;

    protected AddEditProjectWizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey, String helpId) {
        super(firstPanelClass, titleKey, helpId);
    }

    @Override
    public P getProject() {
        return project;
    }

    public void setProject(P project) {
        this.project = project;
    }
}
