/*
 * First wizard step, where the user picks the report type. validate turns the selected button into
 * one of three preset WebsiteAuditorReportTemplateGeneratorSettings. collectData then hands that
 * preset to the wizard dialog controller, so validate must run before collectData or a null is
 * passed on. The step always continues to the page selection step, and its header key is built in
 * the static initializer.
 */
package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.modules.report.views.template.AddReportTemplateSelectReportTypePanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.report.WebsiteAuditorReportTemplateGeneratorSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WAAddReportTemplateSelectReportTypeWizardPanelController extends WizardPanelController {
	private static final String stringKey;

	static {
		// decodes the obfuscated resource key
		char[] chars = "".toCharArray();
		// Each character is XORed with mask[i % 5] to produce the header key.
		int[] mask = { 98, 13, 28, 111, 82 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= mask[i % 5];
		}
		stringKey = new String(chars).intern();
	}

	private AddReportTemplateSelectReportTypePanelView view;
	/**
	 * The preset chosen in validate; it is null until validate has run.
	 */
	private WebsiteAuditorReportTemplateGeneratorSettings settings;

	@Override
	protected void initController() {
	}

	/**
	 * The view is rebuilt on each call, and refreshData does nothing because the buttons carry the
	 * choice themselves.
	 */
	@Override
	protected LocalizedPanel createView() {
		this.view = new AddReportTemplateSelectReportTypePanelView();
		return this.view;
	}

	@Override
	protected void refreshData() throws Exception {
	}

	/**
	 * The buttons are checked in a fixed order, page optimization before page structure. If
	 * neither is selected, the search engine view preset is used, so this method never throws.
	 */
	@Override
	protected void validate() throws ValidationException {
		if (this.view.getPageOptimizationReportButton().isSelected()) {
			this.settings = WebsiteAuditorReportTemplateGeneratorSettings.getPageOptimizationSettings();
			return;
		}
		if (this.view.getPageStructureReportButton().isSelected()) {
			this.settings = WebsiteAuditorReportTemplateGeneratorSettings.getPageStructureSettings();
			return;
		}
		this.settings = WebsiteAuditorReportTemplateGeneratorSettings.getSearchEngineViewSettings();
	}

	/**
	 * Casts to PageAddReportTemplateWizardDialogController, which must be the dialog hosting this
	 * step; the preset chosen in validate is stored there for later steps.
	 */
	@Override
	protected void collectData() {
		((PageAddReportTemplateWizardDialogController) getWizardDialogController())
				.setReportTemplateGeneratorSettings(this.settings);
	}

	/**
	 * Every report type continues to the same page selection step.
	 */
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return WebsiteAuditorAddReportTemplateSelectPagesWizardPanelController.class;
	}

	/**
	 * A new key set is made per call from the key built at class load.
	 */
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(stringKey));
	}
}
