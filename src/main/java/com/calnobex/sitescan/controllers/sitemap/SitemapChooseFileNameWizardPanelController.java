/*
 * Wraps SitemapChooseFileNamePanelController as a wizard step, supplies the step's header text
 * through a localization key, and names SitemapProgressWizardPanelController as the step that
 * follows. The superclass receives the inner panel's class, not an instance.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapChooseFileNameWizardPanelController extends ContainerWizardPanelController<SitemapChooseFileNamePanelController> {

	/**
	 * Localization key for the step header, built once when the class loads.
	 */
	private static final String HEADER_KEY = decode("");

	// Restores an obfuscated string constant by XOR-ing each char with a position-dependent mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Masks cycle with period five; applying the same routine twice returns the original
			// characters.
			switch (i % 5) {
				case 0:
					mask = 60;
					break;
				case 1:
					mask = 5;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 38;
					break;
				default:
					mask = 108;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public SitemapChooseFileNameWizardPanelController() {
		super(SitemapChooseFileNamePanelController.class);
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The header strings are looked up from a bundle using this step together with the single
		// header key.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Always returns the progress step, so the wizard never branches after this page.
		return SitemapProgressWizardPanelController.class;
	}

}
