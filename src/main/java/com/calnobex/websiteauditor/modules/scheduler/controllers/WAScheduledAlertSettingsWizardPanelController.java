/*
 * Alert-settings step for website-auditor tasks. refreshData loads the stored alert conditions
 * into the errors and warnings checkboxes, or the view's defaults when there are none. It also
 * fills the email block. collectAlertConditions turns the checkbox states back into a new
 * conditions object.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSetAlertSettingsController;
import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;
import com.calnobex.websiteauditor.modules.scheduler.alerts.conditions.WebSiteAuditorAlertConditions;
import com.calnobex.websiteauditor.modules.scheduler.views.WAScheduledAlertSettingsPanelView;

import java.util.Objects;
import java.util.Optional;

public class WAScheduledAlertSettingsWizardPanelController extends AddScheduledTaskSetAlertSettingsController<WAScheduledAlertSettingsPanelView> {

    @Override
    protected WAScheduledAlertSettingsPanelView createPanelView() {
        return new WAScheduledAlertSettingsPanelView();
    }

    @Override
    protected void refreshData() {
		scheduledTaskSettings = getScheduledTaskSettingsConfigurer();
		// The cast requires the stored conditions to be WebSiteAuditorAlertConditions or null; any
		// other type throws a ClassCastException.
		WebSiteAuditorAlertConditions alertConditions = (WebSiteAuditorAlertConditions) scheduledTaskSettings.getAlertConditions();
		if(Objects.nonNull(alertConditions)) {
			// A null flag leaves that checkbox untouched; otherwise the checkbox and the enabled
			// state of its label both follow the flag.
			Optional.ofNullable(alertConditions.isErrorsDetected()).ifPresent(b -> {
				panelView.getErrorsCheckboxPanel().getCheckBox().setSelected(b);
				panelView.getErrorsCheckboxPanel().getCheckBoxLabel().ifPresent(label -> label.setEnabled(b));
			});
			Optional.ofNullable(alertConditions.isWarningsArise()).ifPresent(b -> {
				panelView.getWarningsCheckboxPanel().getCheckBox().setSelected(b);
				panelView.getWarningsCheckboxPanel().getCheckBoxLabel().ifPresent(label -> label.setEnabled(b));
			});
		} else {
			panelView.setDefault();
		}
		// Chip listeners are activated on every refresh, before the email block is filled with the
		// stored emails and the profile email.
		panelView.getEmailChips().activateListeners();
		panelView.refreshDataOfEmailBlock(scheduledTaskSettings.getAlertEmails(), getProfileEmail());
	}

	@Override
	protected AlertConditions collectAlertConditions() {
		// The arguments go in the order errors, then warnings; an unchecked box gives false.
		return new WebSiteAuditorAlertConditions(panelView.getErrorsCheckboxPanel().getCheckBox().isSelected(), panelView.getWarningsCheckboxPanel().getCheckBox().isSelected());
	}
}
