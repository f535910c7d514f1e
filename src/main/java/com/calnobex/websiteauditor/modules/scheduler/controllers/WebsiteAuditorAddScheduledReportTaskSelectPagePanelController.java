/*
 * Select-page step for scheduled report tasks. Its constructor passes two decoded title keys to
 * the parent, and the next step is always the report-template wizard panel.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorAddScheduledReportTaskSelectPagePanelController extends WebsiteAuditorAddScheduledTaskSelectPagePanelController {

	public WebsiteAuditorAddScheduledReportTaskSelectPagePanelController() {
		// The table's entry 1 is the first argument and entry 0 the second.
		super(new WebsiteAuditorStringKey(titleKeys[1]), new WebsiteAuditorStringKey(titleKeys[0]));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return WebsiteAuditorAddScheduledTaskSelectPageReportTemplateWizardPanelController.class;
	}

	private static final String[] titleKeys;

	// Decodes the obfuscated string constants from a packed pool of length-prefixed chunks.
	static {
		// Holds two entries, so the pool may yield at most two chunks.
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 50;
		int position = -1;
		// Each pass decodes one chunk with a key picked by index mod 7 and stores it in order.
		while (true) {
			position++;
			// Clamped bounds keep substring from throwing when a chunk runs past the end of the
			// pool.
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 116;
						break;
					case 1:
						mask = 125;
						break;
					case 2:
						mask = 38;
						break;
					case 3:
						mask = 75;
						break;
					case 4:
						mask = 100;
						break;
					case 5:
						mask = 87;
						break;
					default:
						mask = 9;
						break;
				}
				chars[index] = (char) (chars[index] ^ (38 ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			// The loop ends once position passes the pool. Otherwise the character at position
			// gives the next chunk's length, and position++ skips it.
			if ((position += chunkLength) >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(position);
		}
		titleKeys = decoded;
	}
}
