/*
 * Wraps the panel that selects report profiles as a wizard step, naming the frequency step as the
 * next one.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The scheduled report task's step that chooses where the report is published; how often it runs follows. */
public class AddScheduledTaskChooseReportProfilesWizardPanelController
        extends ContainerWizardPanelController<PublishReportSelectProfilesForTaskPanelController> {

    public AddScheduledTaskChooseReportProfilesWizardPanelController() {
        super(PublishReportSelectProfilesForTaskPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Always goes on to choosing how often the task runs.
        return AddScheduledTaskSetFrequencyWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // This step supplies no header key set.
        return null;
    }
}
