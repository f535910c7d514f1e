/*
 * Defines the OK/Cancel dialog, sized 500 by 260, that hosts SetPriorityPanelController and holds
 * the pages whose priority will change. The panel casts its window controller to this class and
 * reads getPages in its refreshData. So setPages must be called with a non-null list before the
 * panel refreshes. The list is stored and returned by reference.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/**
 * Drawing dialog window for setting page priority
 */
public class SetPriorityDialogController extends OkCancelDialogController {
	private List<WebsiteAuditorPage> pages;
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
			switch (i % 5) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 102;
					break;
				case 2:
					mask = 81;
					break;
				case 3:
					mask = 43;
					break;
				default:
					mask = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public SetPriorityDialogController() {
		super(null, new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
	}

	@Override
	protected void initController() {
		setContentPane(SetPriorityPanelController.class);
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setSize(500, 260);
	}

	public void setPages(List<WebsiteAuditorPage> pages) {
		this.pages = pages;
	}

	public List<WebsiteAuditorPage> getPages() {
		return pages;
	}
}
