/*
 * Wizard step that shows the report template chooser panel as its content and leads on to the
 * publishing profiles step; that panel writes the chosen template into the task's command
 * parameters.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The scheduled report task's step that chooses the report template; the publishing profiles follow. */
public class AddScheduledTaskChooseReportTemplateWizardPanelController
        extends ContainerWizardPanelController<AddScheduledTaskSelectReportTemplatePanelController> {

    public AddScheduledTaskChooseReportTemplateWizardPanelController() {
        super(AddScheduledTaskSelectReportTemplatePanelController.class);
    }

    /**
     * The publishing profiles step comes next, whatever template is chosen.
     */
    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return AddScheduledTaskChooseReportProfilesWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return null;
    }
}
