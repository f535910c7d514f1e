/*
 * Builds a form with a bold heading, a labelled change-frequency combo box and a multi-line note,
 * placed on a grid through the inherited builder. Every label key and form argument comes from a
 * string table filled once in the static initializer, and the getters hand the heading and combo
 * box to callers.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SetChangeFrequencyPanelView extends LocalizedForm {
	private static final String[] STRINGS;

	// Decodes the string table used by this view
	static {
		String[] decoded = new String[7];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char partLength = '\u0017';
		int position = -1;
		int key = 118;
		boolean secondPart = false;
		// Segments are read in turn: the first length is preset, each later one is the character
		// right after the previous segment, and a second pass reruns this with a new key and
		// starting length.
		while (true) {
			position++;
			String part = encoded.substring(Math.min(position, encoded.length()), Math.min(position + partLength, encoded.length()));
			char[] chars = part.toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 14;
						break;
					case 1:
						mask = 90;
						break;
					case 2:
						mask = 54;
						break;
					case 3:
						mask = 48;
						break;
					case 4:
						mask = 107;
						break;
					case 5:
						mask = 26;
						break;
					default:
						mask = 45;
						break;
				}
				// Each character is XORed with the key combined with one of seven masks chosen by
				// its position modulo 7, so the masks repeat every seven characters.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < encodedLength) {
				partLength = encoded.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			encoded = "";
			encodedLength = "".length();
			partLength = '%';
			position = -1;
			key = 17;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	public SetChangeFrequencyPanelView() {
		super(STRINGS[3], STRINGS[4], false);
		mainLabel = new LocalizedLabel(new WebsiteAuditorStringKey(STRINGS[6]));
		FontUtil.setBold(mainLabel);
		
		// Cells are column, row: the heading spans columns 1 to 3 on row 1, row 3 puts the label
		// in column 1 and the combo box in column 3, and the note spans row 5.
		builder.add(mainLabel, cc.xyw(1, 1, 3));
		builder.add(new LocalizedLabel(new WebsiteAuditorStringKey(STRINGS[2])), cc.xy(1, 3));
		
		changeFrequencyCombobox = new LocalizedComboBox(new WebsiteAuditorStringKey(STRINGS[1]), STRINGS[0]);
		builder.add(changeFrequencyCombobox, cc.xy(3, 3));
		
		builder.add(new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(STRINGS[5])), cc.xyw(1, 5, 3));
	}

	private LocalizedLabel mainLabel;
	private LocalizedComboBox changeFrequencyCombobox;

	public LocalizedLabel getMainLabel() {
		return mainLabel;
	}


	public LocalizedComboBox getChangeFrequencyCombobox() {
		return changeFrequencyCombobox;
	}
}
