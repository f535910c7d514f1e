/*
 * Picks the wizard panel that follows the color-scheme step, based on which pages are selected in
 * the report template generator settings held by the dialog controller's provider. The summary
 * page is checked first, so it wins when both it and the final page are selected. With neither
 * selected, the wizard goes straight to the misc-settings panel.
 */
package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSelectCSSWizardPanelController;
import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSetMiscSettingsWizardPanelController;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public class WebsiteAuditorAddReportTemplateSelectColorSchemeWizardPanelController extends AddReportTemplateSelectCSSWizardPanelController {

	private static final String PANEL_KEY = decode("");

	public WebsiteAuditorAddReportTemplateSelectColorSchemeWizardPanelController() {
		super(PANEL_KEY);
	}
	
	public Class<? extends WizardPanelController> getNextController() {
		ReportTemplateGeneratorSettings reportTemplateGeneratorSettings = this.getProvider(PageAddReportTemplateWizardDialogController.class).getReportTemplateGeneratorSettings();
		if (reportTemplateGeneratorSettings.findPage(ReportTemplateGeneratorSettings.ANCHOR_PAGE_SUMMARY).isSelected()) {
			return WAAddReportTemplateEditIntroductionPageWizardPanelController.class;
		}
		else if (reportTemplateGeneratorSettings.findPage(ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL).isSelected()) {
			return WAAddReportTemplateEditFinalPageWizardPanelController.class;
		}
		
		return AddReportTemplateSetMiscSettingsWizardPanelController.class;
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		// Each char is XORed with a mask chosen by its index modulo 5, so the masks repeat every
		// five chars; index 7 gives 7 % 5 = 2, which selects mask 78. An empty input runs no
		// iterations, and the result is interned.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 40;
					break;
				case 1:
					mask = 52;
					break;
				case 2:
					mask = 78;
					break;
				case 3:
					mask = 30;
					break;
				default:
					mask = 52;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
