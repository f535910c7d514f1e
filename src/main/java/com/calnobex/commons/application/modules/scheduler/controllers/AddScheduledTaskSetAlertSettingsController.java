package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/**
 * The scheduled task's last step: when the task alerts the user of what it found (the conditions, which the
 * program's panel gives) and to whom.
 */
public abstract class AddScheduledTaskSetAlertSettingsController<V extends LocalizedPanel> extends WizardPanelController {

    protected V panelView;
    protected ScheduledTaskSettingsConfigurer scheduledTaskSettings;

    protected abstract V createPanelView();

    /** @return the alert conditions the panel shows */
    protected abstract AlertConditions collectAlertConditions();

    @Override
    protected LocalizedPanel createView() {
        panelView = createPanelView();
        return panelView;
    }

    protected ScheduledTaskSettingsConfigurer getScheduledTaskSettingsConfigurer() {
        return getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer();
    }

    /**
     * @return the e-mail of the user's account, offered as the alerts' address: signing in is a service not had
     *         here, so none
     */
    protected String getProfileEmail() {
        return null;
    }

    @Override
    protected void collectData() {
        scheduledTaskSettings = getScheduledTaskSettingsConfigurer();
        scheduledTaskSettings.setAlertConditions(collectAlertConditions());
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return null;
    }
}
