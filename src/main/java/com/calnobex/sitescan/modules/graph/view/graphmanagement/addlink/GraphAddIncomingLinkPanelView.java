/*
 * Sets up the shared add-link form for incoming links by passing two header labels, built from
 * strings unpacked at class load, to GraphAddLinkPanelView; everything else comes from the
 * superclass.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class GraphAddIncomingLinkPanelView extends GraphAddLinkPanelView {
	private static final String[] strings;

	// Strings are stored XOR-encoded and unpacked once at class load.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The char '-' has the value 45, so the first part spans 45 chars. Each later part's
		// length is read from the char just after the previous part.
		int partLength = '-';
		int index = -1;
		while (true) {
			index++;
			char[] chars = packed.substring(Math.min(index, packed.length()), Math.min(index + partLength, packed.length())).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				switch (pos % 7) {
					case 0:
						key = 97;
						break;
					case 1:
						key = 84;
						break;
					case 2:
						key = 111;
						break;
					case 3:
						key = 115;
						break;
					case 4:
						key = 48;
						break;
					case 5:
						key = 98;
						break;
					default:
						key = 54;
						break;
				}
				// Each char is XORed with 56 combined with a key that cycles over seven positions,
				// so the same mask repeats every seven chars.
				chars[pos] = (char) (chars[pos] ^ (56 ^ key));
				pos++;
			}
			decoded[count++] = new String(chars).intern();
			index += partLength;
			if (index >= packedLength) {
				break;
			}
			partLength = packed.charAt(index);
		}
		strings = decoded;
	}

	public GraphAddIncomingLinkPanelView() {
		// Index 1 becomes the label before the URL in the header and index 0 the label after it.
		super(new WebsiteAuditorStringKey(strings[1]), new WebsiteAuditorStringKey(strings[0]));
	}
}
