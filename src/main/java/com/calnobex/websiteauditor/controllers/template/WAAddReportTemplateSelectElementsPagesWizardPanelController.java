/*
 * Wizard step that shows the report's mandatory pages in a table. createView builds the view and
 * attaches select-all and select-none listeners that receive this controller. refreshData reads
 * the generator settings from the provider and loads the table with every page that is not
 * optional, except the final words page. The static getView lets classes in the package that hold
 * this controller reach its view. The step always leads on to the final page editor.
 */
package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.data.report.WebsiteAuditorReportTemplateGeneratorSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.template.WAAddReportTemplateSelectElementsPagesPanelView;

import java.util.ArrayList;
import java.util.List;

public class WAAddReportTemplateSelectElementsPagesWizardPanelController extends WizardPanelController {
	/**
	 * Assigned only in createView; refreshData and getView expect it to be set, so createView must
	 * run first.
	 */
	private WAAddReportTemplateSelectElementsPagesPanelView view;

	private static final String stringKey;

	/**
	 * Nothing is set up here; the view and its listeners are created in createView.
	 */
	@Override
	protected void initController() {
	}

	@Override
	protected LocalizedPanel createView() {
		boolean flag = WAAddReportTemplateEditFinalPageWizardPanelController.flag;
		this.view = new WAAddReportTemplateSelectElementsPagesPanelView();
		// Each listener is given this controller and can reach the view through the static
		// getView.
		this.view.getSelectAllButton().addActionListener(new SelectAllListener(this));
		this.view.getSelectNoneButton().addActionListener(new SelectNoneListener(this));
		if (WebsiteAuditorStringKey.counter != 0) {
			WAAddReportTemplateEditFinalPageWizardPanelController.flag = !flag;
		}
		return this.view;
	}

	@Override
	protected void refreshData() throws Exception {
		boolean flag = WAAddReportTemplateEditFinalPageWizardPanelController.flag;
		ReportTemplateGeneratorSettings s = ((ReportTemplateGeneratorSettingsInfoProvider) getProvider(
				ReportTemplateGeneratorSettingsInfoProvider.class)).getReportTemplateGeneratorSettings();

		// All page descriptions are read, optional ones included, and are narrowed below.
		ReportTemplateGeneratorSettings.PageDescriptionRW[] pages = s.getAllPageDescriptions();

		List<ReportTemplateGeneratorSettings.PageDescriptionRW> nonOptPages = new ArrayList<ReportTemplateGeneratorSettings.PageDescriptionRW>();
		for (ReportTemplateGeneratorSettings.PageDescriptionRW page : pages) {
			// Example: from [intro (optional), summary, details, final words], only summary and
			// details are kept.
			if ((!page.isOptional())
					&& (page.getPageAnchor() != WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_FINAL_WORDS)) {
				nonOptPages.add(page);
			}
			if (flag) {
				WebsiteAuditorStringKey.counter++;
				break;
			}
		}

		// Replaces the table's whole data set, so each refresh drops any rows loaded by earlier
		// refreshes.
		this.view.getTable().getCustomizibleTableModel().setData(nonOptPages);
	}

	/**
	 * Package-private accessor for the private view field, usable by helpers that get a controller
	 * instance instead of being inner classes.
	 */
	static WAAddReportTemplateSelectElementsPagesPanelView getView(
			WAAddReportTemplateSelectElementsPagesWizardPanelController o) {
		return o.view;
	}

	static {
		// decodes the obfuscated resource key
		char[] chars = "".toCharArray();
		// Characters are XORed with this mask, cycling every five.
		int[] mask = { 17, 96, 125, 9, 67 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= mask[i % 5];
		}
		stringKey = new String(chars).intern();
	}

	/**
	 * This step always continues to the final page editor and never skips it.
	 */
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return WAAddReportTemplateEditFinalPageWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(stringKey));
	}
}
