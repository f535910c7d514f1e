/*
 * Wraps the competitor selection panel as a step of the rebuild wizard, with the rebuild
 * completion step after it. The header text comes from a string key built in the static block, and
 * this step disables going back.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorSelectCompetitorRebuildWizardPanelController extends ContainerWizardPanelController<WebsiteAuditorSelectCompetitorPanelController> {

	

	public WebsiteAuditorSelectCompetitorRebuildWizardPanelController() {

		// The class passed up names the panel controller this step hosts; the panel does the
		// actual selection, validation and collection.
		super(WebsiteAuditorSelectCompetitorPanelController.class);

	}

	

	@Override
	public Class<? extends WizardPanelController> getNextController() {

		return WebsiteAuditorRebuildCompleteWizardPanelController.class;

	}

	

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {

		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));

	}

	

	@Override
	protected boolean canGoBack() {

		// Always false, so the wizard offers no way back from this step.
		return false;

	}

	

	private static final String headerKey;

	// Decodes the obfuscated resource key
	static {

		// Each character is XORed with one of five masks chosen by its index modulo 5, and the
		// interned result becomes the header key.
		char[] chars = "".toCharArray();

		for(int i = 0; i < chars.length; i++) {

			int mask;

			switch(i % 5) {

				case 0:

					mask = 51;

					break;

				case 1:

					mask = 58;

					break;

				case 2:

					mask = 18;

					break;

				case 3:

					mask = 66;

					break;

				default:

					mask = 15;

					break;

			}

			chars[i] = (char) (chars[i] ^ mask);

		}

		headerKey = new String(chars).intern();

	}

}
