/*
 * Configures the shared search engine selection dialog for this application by passing the base
 * class the panel controller type to show and a resource key built once in the static initializer.
 */
package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesDialogController;

public class WebsiteAuditorUseSearchEnginesDialogController extends UseSearchEnginesDialogController {
	private static final String dialogKey;

	/**
	 * The key is already set when any instance is built, because the static initializer runs
	 * before the first constructor call.
	 */
	public WebsiteAuditorUseSearchEnginesDialogController() {
		super(WebsiteAuditorUseSearchEnginesPanelController.class, dialogKey);
	}

	static {
		// decodes the obfuscated resource key
		char[] chars = "".toCharArray();
		// Characters are XORed with this mask in rotation, one entry per character.
		int[] mask = { 13, 89, 89, 78, 28 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= mask[i % 5];
		}
		dialogKey = new String(chars).intern();
	}
}
