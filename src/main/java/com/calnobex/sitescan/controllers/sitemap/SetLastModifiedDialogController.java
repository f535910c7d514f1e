/*
 * Defines an OK/Cancel dialog, sized 400 by 320, whose content is a
 * SetLastModifiedPanelController, and carries the list of pages the action applies to. Callers set
 * the list with setSelectedPages. The controller keeps that reference rather than a copy, so
 * getSelectedPages returns the same list object.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class SetLastModifiedDialogController extends OkCancelDialogController {
	private List<WebsiteAuditorPage> selectedPages;
	/**
	 * Values for the superclass constructor: index 0 is wrapped as a WebsiteAuditorStringKey and
	 * index 1 is passed as a raw string.
	 */
	private static final String[] STRINGS = new String[] { decode(""), decode("") };

	// Restores an obfuscated string constant by XOR-ing each char with a position-dependent mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Masks cycle with period five; applying the same routine twice returns the original
			// characters.
			switch (i % 5) {
				case 0:
					mask = 15;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 18;
					break;
				case 3:
					mask = 73;
					break;
				default:
					mask = 47;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public SetLastModifiedDialogController() {
		super(null, new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);

	}

	@Override
	protected void initController() {
		setContentPane(SetLastModifiedPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		// Fixed size in pixels, set once the dialog view has been created.
		dialog.setSize(400, 320);
	}

	@Override
	protected void refreshData() {

	}

	public List<WebsiteAuditorPage> getSelectedPages() {
		return selectedPages;
	}

	public void setSelectedPages(List<WebsiteAuditorPage> selectedPages) {
		this.selectedPages = selectedPages;
	}
}
