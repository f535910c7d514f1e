/*
 * A wizard step wraps a single delivery-type sub-panel and uses its choice to pick the next step:
 * saving to disk leads to the sitemap save-settings step, and anything else leads to the FTP
 * upload step. The step's header title comes from a resource key that the static initializer
 * builds once when the class loads.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.FTPHostAuthUploadWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapDeliveryChooseDeliveryTypeWizardPanelController extends ContainerWizardPanelController<SitemapDeliveryChooseDeliveryTypePanelController>{

	/**
	 * Assigned once in the static initializer below, so it is ready before any instance builds its
	 * header.
	 */
	private static final String titleKey;
	public SitemapDeliveryChooseDeliveryTypeWizardPanelController() {
		super(SitemapDeliveryChooseDeliveryTypePanelController.class);
	}
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(titleKey));
	}
	public Class<? extends WizardPanelController> getNextController() {
		// The sub-controller is looked up by its class each time, so the panel's current state
		// decides the step: true from isSaveOnHDD gives the save-settings step, false gives FTP
		// upload.
		return ((SitemapDeliveryChooseDeliveryTypePanelController)getSubController(SitemapDeliveryChooseDeliveryTypePanelController.class)).isSaveOnHDD() ? SitemapSaveSettingsWizardPanelController.class : FTPHostAuthUploadWizardPanelController.class;
	}

	// Decodes the obfuscated resource key.
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int j;
			// Each character is XORed with one of five key characters, chosen by its position
			// modulo 5, so positions 0 and 5 share a key.
			switch (i % 5) {
			case 0:
				j = '4';
				break;

			case 1:
				j = 'O';
				break;

			case 2:
				j = 'X';
				break;

			case 3:
				j = 'S';
				break;

			default:
				j = '\030';
				break;
			}
			chars[i] = (char) (chars[i] ^ j);
		}
		titleKey = new String(chars).intern();
	}
}
