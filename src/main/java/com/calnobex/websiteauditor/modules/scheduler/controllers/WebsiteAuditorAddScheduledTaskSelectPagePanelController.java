/*
 * Base wizard step in which the user picks one analysed page of the task's first selected project.
 * The Next button is enabled only while a row is selected, and validate enforces the same rule
 * together with the analysed check. collectData passes the selected page's URL to the wizard
 * dialog as an extra task parameter named parameterKey. Subclasses provide the header text and the
 * validation message keys.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.scheduler.controllers.CommonAddScheduledTaskWizardDialogController;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.data.providers.SelectedProjectsProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.pageanalysis.views.WebsiteAuditorPageOpenPanelView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class WebsiteAuditorAddScheduledTaskSelectPagePanelController extends WizardPanelController
		implements CustomizableTableInfoProvider {
	public static int controlFlag;

	
	/**
	 * Created with the controller, so initController and createView can both use it whatever order
	 * they run in.
	 */
	private WebsiteAuditorPageOpenPanelView pageOpenPanelView = new WebsiteAuditorPageOpenPanelView();

	private StringKey headerStringKey;
	/**
	 * One key is used for both failures in validate: no page selected and page not analysed.
	 */
	private StringKey validationStringKey;

	/**
	 * Built at class load by XORing each char with 79 ^ mask[i % 7], using the seven-entry mask
	 * passed here.
	 */
	private static final String parameterKey = decode("", 79, new int[]{72, 52, 70, 123, 80, 65, 42});

	protected WebsiteAuditorAddScheduledTaskSelectPagePanelController(StringKey headerStringKey,
									  StringKey validationStringKey) {
		this.headerStringKey = headerStringKey;
		this.validationStringKey = validationStringKey;
	}

	@Override
	protected void initController() {
		// Search items go into the page view, so quick search filters the pages table.
		addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, this.pageOpenPanelView::addSearch);
	}

	@Override
	protected LocalizedPanel createView() {
		// The page table is told not to use its disabled-if-not-analyzed support, since
		// refreshData lists only analysed pages.
		pageOpenPanelView.getWebsiteAuditorPageTable().setDisabledIfNotAnalyzedSupported(false);
		pageOpenPanelView.getWebsiteAuditorPageTable().getSelectionModel().addListSelectionListener(e ->
				setNextButtonEnabled(pageOpenPanelView.getWebsiteAuditorPageTable().getSelectedRowValue() != null));
		// Next starts disabled and is then driven only by the selection listener above.
		setNextButtonEnabled(false);

		return pageOpenPanelView;
	}

	@Override
	protected void refreshData() throws Exception {
		// Only the first selected project is read. With no projects, get(0) throws, so an earlier
		// step must have selected at least one.
		WebsiteAuditorProject project = (WebsiteAuditorProject) ((ProjectDescriptor) getNotNullProvider(SelectedProjectsProvider.class)
				.getProjects().get(0)).getProject();
		List<WebsiteAuditorPage> pages;
		if (project != null) {
			pages = project.getPages().getList().stream().filter(WebsiteAuditorPage::isAnalysed).collect(Collectors.toList());
		} else {
			// A project that is not loaded gives an empty table, so Next stays disabled.
			pages = Collections.emptyList();
		}

		pageOpenPanelView.getWebsiteAuditorPageTable().getCustomizibleTableModel().setData(pages);
	}

	@Override
	protected void validate() throws LocalizedValidationException {
		WebsiteAuditorPage selectedPage = (WebsiteAuditorPage) pageOpenPanelView.getWebsiteAuditorPageTable().getSelectedRowValue();

		if (selectedPage == null) {
			// Next is already disabled without a selection; this check also covers finishing the
			// wizard by other paths.
			throw new LocalizedValidationException(validationStringKey, pageOpenPanelView.getWebsiteAuditorPageTable());
		}

		if (!selectedPage.isAnalysed()) {
			throw new LocalizedValidationException(validationStringKey, pageOpenPanelView.getWebsiteAuditorPageTable());
		}
	}

	@Override
	protected void collectData() {
		WebsiteAuditorPage selectedPage = (WebsiteAuditorPage) pageOpenPanelView.getWebsiteAuditorPageTable().getSelectedRowValue();

		CommonAddScheduledTaskWizardDialogController wizardDialogController =
				(CommonAddScheduledTaskWizardDialogController) getWizardDialogController();

		// The map holds only the page URL in unicode form, under parameterKey.
		Map<String, String> additionalParameters = new HashMap<>();
		additionalParameters.put(parameterKey, selectedPage.getUrl().toUnicodeString());

		wizardDialogController.setAdditionalParameters(additionalParameters);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, headerStringKey);
	}

	@Override
	public AbstractCustomizableTable getCustomizableTable() {
		return pageOpenPanelView.getWebsiteAuditorPageTable();
	}

	// Decodes an obfuscated string constant by XOR with the seed and a repeating mask
	private static String decode(String encoded, int seed, int[] mask) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (seed ^ mask[index % 7]));
			index++;
		}
		return new String(chars).intern();
	}
}
