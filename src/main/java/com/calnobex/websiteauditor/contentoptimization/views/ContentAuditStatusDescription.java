/*
 * Maps each ContentAuditStatus to the look of a status badge: a localized label key plus
 * foreground, border and background colors that also depend on an active flag. Each method
 * switches on the two handled statuses, UNCHECKED and CHECKED, and throws IllegalArgumentException
 * for any other value, building the message from the static string table plus the status. A null
 * status fails in the switch itself with a NullPointerException.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditStatus;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

public class ContentAuditStatusDescription {

	/**
	 * Builds a new key object on every call rather than caching one per status.
	 */
	public static StringKey getLabelStringKey(ContentAuditStatus type) {
		switch (type) {
			case UNCHECKED:
				return new WebsiteAuditorStringKey(strings[3]);
			case CHECKED:
				return new WebsiteAuditorStringKey(strings[5]);
			default:
				throw new IllegalArgumentException(strings[4] + type);
		}
	}

	/**
	 * CHECKED active gives foreground (86,127,184) on a white background, the reverse of UNCHECKED
	 * active, which is white on (86,127,184).
	 */
	public static Color getForeground(ContentAuditStatus type, boolean active) {
		switch (type) {
			case UNCHECKED:
				return active ? Color.WHITE : new Color(198, 198, 198);
			case CHECKED:
				return active ? new Color(86, 127, 184) : Color.WHITE;
			default:
				throw new IllegalArgumentException(strings[0] + type);
		}
	}

	/**
	 * CHECKED inactive returns the same orange as its background, so its border blends into the
	 * fill; UNCHECKED inactive matches its gray foreground.
	 */
	public static Color getBorderColor(ContentAuditStatus type, boolean active) {
		switch (type) {
			case UNCHECKED:
				return active ? Color.WHITE : new Color(198, 198, 198);
			case CHECKED:
				return active ? Color.WHITE : new Color(255, 83, 36);
			default:
				throw new IllegalArgumentException(strings[1] + type);
		}
	}

	public static Color getBackgroundColor(ContentAuditStatus type, boolean active) {
		switch (type) {
			case UNCHECKED:
				return active ? new Color(86, 127, 184) : Color.WHITE;
			case CHECKED:
				return active ? Color.WHITE : new Color(255, 83, 36);
			default:
				throw new IllegalArgumentException(strings[2] + type);
		}
	}

	/**
	 * Filled once during class initialization, so it is ready before any of the static methods
	 * above can read it.
	 */
	private static final String[] strings;
	static {
		// each entry is XOR-decoded with a repeating five-value key
		String[] s = new String[6];
		for (int i0 = 0; i0 < s.length; i0++) {
			char[] chars = "".toCharArray();
			for (int i2 = 0; i2 < chars.length; i2++) {
				int c0;
				// The key byte cycles with the character position, so positions 0, 5, 10 and so on
				// all use the first value.
				switch (i2 % 5) {
					case 0:  {
						c0 = 85;
						break;
					}
					case 1:  {
						c0 = 26;
						break;
					}
					case 2:  {
						c0 = 104;
						break;
					}
					case 3:  {
						c0 = 63;
						break;
					}
					default:  {
						c0 = 107;
					}
				}
				chars[i2] = (char) (chars[i2] ^ c0);
			}
			s[i0] = new String(chars).intern();
		}
		strings = s;
	}
}
