/*
 * Closing step of the sitemap wizard: it wraps SitemapNotifyCompletePanelController in a wizard
 * page with a localized header. It names no next step, turns Cancel off when refreshed and refuses
 * Back, so the step cannot be left by Back or Cancel.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.SitemapNotifyCompletePanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapNotifyCompleteWizardPanelController extends ContainerWizardPanelController<SitemapNotifyCompletePanelController>{

	/**
	 * Header title key, set once by the static initializer.
	 */
	private static final String titleKey;
	public SitemapNotifyCompleteWizardPanelController() {
		super(SitemapNotifyCompletePanelController.class);
	}
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(titleKey));
	}
	public Class<? extends WizardPanelController> getNextController() {
		// No following step is named.
		return null;
	}
	protected void refreshData() {
		// Turned off on every refresh, not just once.
		setCancelButtonEnabled(false);
	}
	
	protected boolean canGoBack() {
		return false;
	}

	// Decodes the obfuscated resource key.
	static 
	{
		// Builds the title key by XOR-ing each char with a mask chosen by its position mod 5.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int j;
			switch (i % 5)
			{
			case 0: // '\0'
				j = 'N';
				break;

			case 1: // '\001'
				j = 'Y';
				break;

			case 2: // '\002'
				j = '\021';
				break;

			case 3: // '\003'
				j = 'I';
				break;

			default:
				j = '\024';
				break;
			}
			chars[i] = (char) (chars[i] ^ j);
		}
		titleKey = new String(chars).intern();
	}
}
