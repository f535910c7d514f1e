/*
 * Wizard step for editing the report's final page. Its header text uses a key built once in the
 * static initializer, and it always moves on to the misc settings step. The introduction page step
 * routes here only when the final page is selected, and the select elements step routes here
 * directly.
 */
package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateEditFinalPageWizardPanelController;
import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSetMiscSettingsWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WAAddReportTemplateEditFinalPageWizardPanelController
		extends AddReportTemplateEditFinalPageWizardPanelController {
	private static final String stringKey;

	public static boolean flag;

	/**
	 * A new key set is built on every call; it pairs this controller with the header text key.
	 */
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(stringKey));
	}

	static {
		// decodes the obfuscated resource key
		char[] chars = "".toCharArray();
		// Characters are XORed with this mask, cycling every five characters.
		int[] mask = { 105, 56, 67, 61, 106 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= mask[i % 5];
		}
		stringKey = new String(chars).intern();
	}

	/**
	 * There is no branching here: whatever was entered, the wizard continues to the shared misc
	 * settings step.
	 */
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return AddReportTemplateSetMiscSettingsWizardPanelController.class;
	}
}
