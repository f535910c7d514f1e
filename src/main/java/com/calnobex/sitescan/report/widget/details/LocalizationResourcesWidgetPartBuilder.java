/*
 * Builds the passed-state text for a localization resources widget part. It picks one of two key
 * prefixes depending on whether the project has hreflangs, appends a shared suffix, and formats
 * the result under the parent section. The factor type goes to the parent builder.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;

public class LocalizationResourcesWidgetPartBuilder extends ResourcesWidgetPartBuilder {

	private final ISiteAuditWidgetService widgetService;

	/**
	 * Filled once when the class loads. Index 0 is appended to every key, and indexes 1 and 2 are
	 * the alternative prefixes getPassedText chooses between.
	 */
	private static final String[] stringKeys;

	// decodes the string keys used by this builder
	static {
		String[] keys = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\b';
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 40;
					break;
				case 2:
					mask = 78;
					break;
				case 3:
					mask = 19;
					break;
				case 4:
					mask = 83;
					break;
				case 5:
					mask = 101;
					break;
				default:
					mask = 38;
					break;
				}
				chars[index] = (char) (chars[index] ^ (98 ^ mask));
				index++;
			} while (index < chars.length);
			keys[count++] = new String(chars).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			break;
		}
		stringKeys = keys;
	}

	public LocalizationResourcesWidgetPartBuilder(SiteAuditFactorType factorType, ISiteAuditWidgetService widgetService) {
		super(factorType);
		this.widgetService = widgetService;
	}

	@Override
	protected String getPassedText(String parentSection) {
		// The service is asked on each call, so the chosen prefix follows the project's hreflang
		// state at that moment, not at construction.
		boolean hreflangs = widgetService.hasHreflangsInProject();
		String htmlCssKey = hreflangs ? stringKeys[2] : stringKeys[1];
		// The prefix comes first and stringKeys[0] last, and the combined key goes to formatKey
		// along with parentSection.
		return formatKey(parentSection, htmlCssKey + stringKeys[0]);
	}
}
