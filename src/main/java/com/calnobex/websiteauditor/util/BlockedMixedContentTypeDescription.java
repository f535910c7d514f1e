/*
 * Maps a blocked mixed content type to its localization key by placing the enum constant's name
 * between two fixed key parts, built once by the static initializer when the class loads.
 */
package com.calnobex.websiteauditor.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.BlockedMixedContentType;

public class BlockedMixedContentTypeDescription {
	private static final String[] keyParts;
	
	/**
	 * Returns null for a null type; otherwise the key is keyParts[0] + name() + keyParts[1],
	 * giving each constant its own key.
	 */
	public static StringKey getStringKey(BlockedMixedContentType mixedContentType) {
		if (mixedContentType == null) return null;
		return new WebsiteAuditorStringKey(keyParts[0] + mixedContentType.name() + keyParts[1]);
	}
	
	// Decodes the obfuscated key parts
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = '\u0018';
		int offset = -1;
		while (offset + 1 < encodedLength) {
			offset++;
			char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int pos = 0;
			do {
				int keyValue;
				switch (pos % 7) {
				case 0:
					keyValue = 59;
					break;
				case 1:
					keyValue = 24;
					break;
				case 2:
					keyValue = 70;
					break;
				case 3:
					keyValue = 77;
					break;
				case 4:
					keyValue = 86;
					break;
				case 5:
					keyValue = 24;
					break;
				default:
					keyValue = 38;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (55 ^ keyValue));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			// The char after each segment gives the next segment's length; the loop ends once that
			// position passes the end.
			if ((offset += partLength) < encodedLength) {
				partLength = encoded.charAt(offset);
				continue;
			}
			break;
		}
		keyParts = decoded;
	}
}
