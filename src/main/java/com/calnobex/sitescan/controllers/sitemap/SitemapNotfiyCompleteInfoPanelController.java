/*
 * A panel controller shows one of two messages after sitemap work, choosing by whether the sitemap
 * info provider reports that completion notification is on. The view is created in createView, and
 * refreshData sets the label's key. The two keys are built once by the static initializer, each
 * character XORed with a key that cycles every five positions.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.views.sitemap.SitemapNotifyCompletePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapNotfiyCompleteInfoPanelController extends PanelController {

	private SitemapNotifyCompletePanelView completeView;
	private static final String[] infoKeys;
	protected LocalizedPanel createView() {
		completeView = new SitemapNotifyCompletePanelView();
		return completeView;
	}

	protected void initController() {
		
	}

	protected void refreshData() throws Exception {
		SitemapInfoProvider provider = (SitemapInfoProvider)getProvider(SitemapInfoProvider.class);
		// Index 0 is used when the provider reports notify-complete as true, and index 1 is used
		// otherwise.
		completeView.getInfoLabel().setKey(new WebsiteAuditorStringKey(infoKeys[provider.isNotifyComplete() ? 0 : 1]));
	}

	// Decodes the obfuscated resource keys.
	static 
	{
		// The order matters: the first entry becomes the key for the notify case.
		String[] encoded = { "", "" };
		String[] as = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int l = 0; l < chars.length; l++)
			{
				int j;
				switch (l % 5)
				{
				case 0: // '\0'
					j = 'Z';
					break;
				case 1: // '\001'
					j = 'X';
					break;
				case 2: // '\002'
					j = '\001';
					break;
				case 3: // '\003'
					j = 'G';
					break;
				default:
					j = 'Q';
					break;
				}
				chars[l] = (char)(chars[l] ^ j);
			}
			as[n] = (new String(chars)).intern();
		}
		// The array is assigned only after every entry is built, so infoKeys is never seen half
		// filled.
		infoKeys = as;
	}

}
