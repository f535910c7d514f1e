/*
 * Creates the outgoing-link variant of the add-link panel by passing two string keys to the
 * GraphAddLinkPanelView constructor. Those keys come from a two-slot string table that the static
 * initializer builds once, when the class loads.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class GraphAddOutgoingLinkPanelView extends GraphAddLinkPanelView {

	/**
	 * Filled only by the static initializer; the constructor reads index 1 and index 0.
	 */
	private static final String[] STRINGS;

	// Decodes the packed string table used by this view.
	static {
		String[] strings = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = '-';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + chunkLength, packed.length())).toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				switch (position % 7) {
					case 0:
						key = 127;
						break;
					case 1:
						key = 72;
						break;
					case 2:
						key = 25;
						break;
					case 3:
						key = 112;
						break;
					case 4:
						key = 111;
						break;
					case 5:
						key = 96;
						break;
					default:
						key = 107;
						break;
				}
				// Each char is XORed with 17 XOR a key picked by its position modulo 7, so the key
				// cycle restarts at the start of every chunk.
				chars[position] = (char) (chars[position] ^ (17 ^ key));
				position++;
			}
			strings[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset >= packedLength) {
				break;
			}
			// The char that follows a chunk gives the length of the next chunk.
			chunkLength = packed.charAt(offset);
		}
		STRINGS = strings;
	}

    public GraphAddOutgoingLinkPanelView() {
        // The table's second entry becomes the first key and its first entry the second, the
        // reverse of table order.
        super(new WebsiteAuditorStringKey(STRINGS[1]), new WebsiteAuditorStringKey(STRINGS[0]));
    }

}
