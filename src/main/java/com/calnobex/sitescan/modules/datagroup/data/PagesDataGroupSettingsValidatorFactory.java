/*
 * Gives each page data group the validators to run on its settings. GOOGLE_ANALYTICS_DATA and
 * MOZ_PAGE_AUTHORITY get one validator each, built from the ProviderFinder and
 * DialogControllerCreator passed to the constructor. Every other group gets an empty list. Each
 * call creates new validator instances.
 */
package com.calnobex.sitescan.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidator;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.application.modules.datagroup.data.GoogleAnalyticsSelectDataGroupValidator;
import com.calnobex.commons.application.modules.datagroup.data.MozApiSelectDataGroupValidator;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PagesDataGroupSettingsValidatorFactory implements DataGroupSettingsValidatorFactory<PageDataGroup> {

	/**
	 * Stored once at construction and passed into every validator this factory creates.
	 */
	private ProviderFinder providerFinder;
	private DialogControllerCreator dialogControllerCreator;

	public PagesDataGroupSettingsValidatorFactory(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
		this.providerFinder = providerFinder;
		this.dialogControllerCreator = dialogControllerCreator;
	}

	@Override
	@NotNull
	public List<DataGroupSettingsValidator<? extends DataGroupSettings>> getDataGroupSettingsValidators(PageDataGroup dataGroup) {
		switch (dataGroup) {
			case GOOGLE_ANALYTICS_DATA:
				return Collections.singletonList(new GoogleAnalyticsSelectDataGroupValidator(providerFinder, dialogControllerCreator));
			case MOZ_PAGE_AUTHORITY:
				// The anonymous subclass makes isSettingSelected return true, so the base
				// validator treats any settings value for this group as selected.
				return Collections.singletonList(new MozApiSelectDataGroupValidator<DataGroupSettings>(providerFinder, dialogControllerCreator) {
					@Override
					protected boolean isSettingSelected(DataGroupSettings settings) {
						return true;
					}
				});
			// Groups such as W3C_VALIDATION and BACKLINK_DATA fall here and get no validators.
			default:
				return Collections.emptyList();
		}
	}
}
