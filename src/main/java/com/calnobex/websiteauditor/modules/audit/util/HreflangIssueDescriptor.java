/*
 * Turns hreflang audit issues into localized display text and a severity color. getName builds a
 * localization key from the issue type's name between two table entries and caches it per type.
 * getDescription builds a new key on each call. For RETURN_BAD_STATUS_CODE and INCOMPLETE_LANG,
 * both methods add the issue's status code or language value. getColor maps the severity reported
 * by the type to one of three fixed colors. The static initializer fills the string table when the
 * class loads, before any method runs.
 */
package com.calnobex.websiteauditor.modules.audit.util;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.IncompleteLangHreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.ReturnLinkBadStatusCodeHreflangIssue;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

public class HreflangIssueDescriptor {

	private static final Color errorColor = new Color(222, 88, 57);
	private static final Color warningColor = new Color(255, 149, 37);
	private static final Color infoColor = new Color(86, 127, 184);

	/**
	 * Holds one key per issue type, so each name key is built only on the first getName call for
	 * that type.
	 */
	private static final Map<HreflangIssueType, CachedLocalizedStringKey> nameKeys = new EnumMap<>(HreflangIssueType.class);

	private static final String[] strings;

	public static String getName(HreflangIssue issue) {
		CachedLocalizedStringKey key = nameKeys.computeIfAbsent(issue.getType(), type -> new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[3] + type.name().toUpperCase() + strings[8])));

		switch (issue.getType()) {
			case RETURN_BAD_STATUS_CODE:
				// The cast assumes every RETURN_BAD_STATUS_CODE issue is a
				// ReturnLinkBadStatusCodeHreflangIssue; any other class throws ClassCastException.
				Integer statusCode = ((ReturnLinkBadStatusCodeHreflangIssue) issue).getStatusCode();
				return key.getString() + strings[0] + HttpStatusCodeCellRenderer.format(statusCode, false) + "";
			case INCOMPLETE_LANG:
				String lang = ((IncompleteLangHreflangIssue) issue).getValue();
				return key.getString() + strings[5] + lang + "";
			case MULTIPLE_HREFLANG:
			case NON_CANONICAL:
			case NO_RETURN:
			case NO_SELF_LINK:
			case RETURN_DISALLOWED:
			case NO_X_DEFAULT:
			case WRONG_URL:
			case WRONG_HREFLANG:
				return key.getString();
			// Types not listed fall back to the plain name, while getDescription throws for them.
			default:
				return key.getString();
		}
	}

	public static String getDescription(HreflangIssue issue) {
		WebsiteAuditorStringKey key = new WebsiteAuditorStringKey(strings[6] + issue.getType().name().toUpperCase() + strings[9]);

		switch (issue.getType()) {
			case RETURN_BAD_STATUS_CODE:
				String bad = HttpStatusCodeCellRenderer.format(((ReturnLinkBadStatusCodeHreflangIssue) issue).getStatusCode(), false);
				// withKey fills the placeholder named by strings[2] with the formatted status
				// code.
				return key.withKey(strings[2], bad).getString();
			case INCOMPLETE_LANG:
				String lang = ((IncompleteLangHreflangIssue) issue).getValue();
				return key.withKey(strings[1], lang).getString();
			case MULTIPLE_HREFLANG:
			case NON_CANONICAL:
			case NO_RETURN:
			case NO_SELF_LINK:
			case RETURN_DISALLOWED:
			case NO_X_DEFAULT:
			case WRONG_URL:
			case WRONG_HREFLANG:
				return key.getString();
			default:
				throw new IllegalArgumentException(strings[4] + issue.getType());
		}
	}

	public static Color getColor(HreflangIssueType status) {
		// The branch uses the severity that the type reports, not the type itself.
		switch (status.getType()) {
			case ERROR:
				return errorColor;
			case WARNING:
				return warningColor;
			case INFO:
				return infoColor;
			default:
				throw new IllegalArgumentException(strings[7] + status.getType());
		}
	}

	static {
		// Decodes the obfuscated string table; after each chunk comes the length of the next one
		String[] decoded = new String[10];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int chunkLength = 2;
		int pos = -1;
		int mask = 9;
		boolean lastBlock = false;
		// Each pass reads one chunk that starts just after pos and XORs each char with mask XOR a
		// shift. The shift cycles through seven values by the char's index in the chunk.
		while (pos + 1 < data.length()) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int shift;
				switch (index % 7) {
					case 0:
						shift = 88;
						break;
					case 1:
						shift = 61;
						break;
					case 2:
						shift = 21;
						break;
					case 3:
						shift = 39;
						break;
					case 4:
						shift = 19;
						break;
					case 5:
						shift = 90;
						break;
					default:
						shift = 8;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ shift));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			// The char right after a chunk gives the next chunk's length, as long as it lies
			// inside the current data.
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			// When the first block runs out, the loop switches once to a second block with its own
			// mask and first chunk length; lastBlock then stops the loop after that block.
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = 5;
			pos = -1;
			mask = 99;
			lastBlock = true;
		}
		strings = decoded;
	}
}
