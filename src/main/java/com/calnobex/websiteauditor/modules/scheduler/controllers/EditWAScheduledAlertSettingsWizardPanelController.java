/*
 * Reuses the alert settings wizard panel for editing and adds the standard dialog border around
 * the view that the parent creates.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.modules.scheduler.views.WAScheduledAlertSettingsPanelView;
import com.jgoodies.forms.factories.Borders;

public class EditWAScheduledAlertSettingsWizardPanelController extends WAScheduledAlertSettingsWizardPanelController {
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected LocalizedPanel createView() {
		// super.createView sets panelView, which is then cast so the border can be applied.
		super.createView();
		((WAScheduledAlertSettingsPanelView) panelView).setBorder(Borders.DIALOG_BORDER);
		return panelView;
	}
}
