/*
 * Wizard step for editing the report's introduction page, built on the commons summary editing
 * step. Only the header key and the routing differ from the base. The header key is made once in
 * the static initializer. The next step depends on the generator settings: it is the final page
 * editor when the final page is selected, and otherwise the misc settings step.
 */
package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateEditSummaryWizardPanelController;
import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSetMiscSettingsWizardPanelController;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WAAddReportTemplateEditIntroductionPageWizardPanelController
		extends AddReportTemplateEditSummaryWizardPanelController {
	private static final String stringKey;

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// Builds the header key set fresh on each call, using the key decoded at class load.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(stringKey));
	}

	static {
		// decodes the obfuscated resource key
		char[] chars = "".toCharArray();
		// Each character is XORed with mask[i % 5].
		int[] mask = { 2, 66, 120, 17, 31 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= mask[i % 5];
		}
		stringKey = new String(chars).intern();
	}

	/**
	 * Reads the settings from whichever provider the wizard registers for
	 * ReportTemplateGeneratorSettingsInfoProvider, so the routing reflects the current page
	 * choices.
	 */
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		ReportTemplateGeneratorSettings reportTemplateGeneratorSettings = ((ReportTemplateGeneratorSettingsInfoProvider) getProvider(
				ReportTemplateGeneratorSettingsInfoProvider.class)).getReportTemplateGeneratorSettings();

		// Example: if the user ticked the final page, the wizard goes to the final page editor; if
		// not, that step is skipped and it goes straight to misc settings.
		if (reportTemplateGeneratorSettings.findPage(ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL)
				.isSelected()) {
			return WAAddReportTemplateEditFinalPageWizardPanelController.class;
		}

		return AddReportTemplateSetMiscSettingsWizardPanelController.class;
	}
}
