/*
 * Maps a Recommendation to its localized label key and its status icon. A static initializer
 * builds the four label keys from strings it decodes into decodedStrings. It also seeds a static
 * counter; getIcon can raise that counter, getSortOrderFlag reads it, and other classes can read
 * or reset it through the static accessors. Values outside the four handled recommendations raise
 * IllegalArgumentException.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.util;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class RecommendationDescription {

	private static final CachedLocalizedStringKey okStringKey;
	private static final CachedLocalizedStringKey addStringKey;
	private static final CachedLocalizedStringKey useMoreStringKey;
	private static final CachedLocalizedStringKey useLessStringKey;
	private static int iconUsageCount;
	private static final String[] decodedStrings;
	
	/**
	 * Each of OK, ADD, USE_MORE and USE_LESS maps to its cached key. A null argument throws
	 * NullPointerException from the enum switch.
	 */
	public static IStringKey getStringKey(Recommendation recommendation){
		switch(recommendation){
			case OK: 
				return okStringKey;
			case ADD:
				return addStringKey;
			case USE_MORE:
				return useMoreStringKey;
			case USE_LESS: 
				return useLessStringKey;
			default: throw new IllegalArgumentException(decodedStrings[0] + recommendation);
		}
	}
	
	/**
	 * Returns a 16x16 SVG icon: green tick for OK, orange plus for ADD, yellow up arrow for
	 * USE_MORE, red down arrow for USE_LESS.
	 */
	public static Icon getIcon(Recommendation recommendation) {
		int flag = getIconUsageCount();
		try {
			switch (recommendation) {
			case OK:
				return ImageFactory.createSVGImageIcon(CommonIconStore.OK_TICK_IN_CIRCLE, IconSize._16x16, SVGColor.GREEN);
			case ADD:
				return ImageFactory.createSVGImageIcon(CommonIconStore.ADD_IN_CIRCLE_FILL, IconSize._16x16, SVGColor.ORANGE);
			case USE_MORE:
				return ImageFactory.createSVGImageIcon(CommonIconStore.ARROW_UP_IN_CIRCLE, IconSize._16x16, SVGColor.YELLOW);
			case USE_LESS:
				ImageIcon imageIcon = ImageFactory.createSVGImageIcon(CommonIconStore.ARROW_DOWN_IN_CIRCLE, IconSize._16x16,
						SVGColor.RED);
				if (WebsiteAuditorStringKey.getCachedValue() != null) {
					flag++;
					setIconUsageCount(flag);
				}
				return imageIcon;
			default:
				throw new IllegalArgumentException(decodedStrings[1] + recommendation);
		}
		} catch (IllegalArgumentException e) {
			throw rethrow(e);
		}
	}

	public static void setIconUsageCount(int iconUsageCount) {
		RecommendationDescription.iconUsageCount = iconUsageCount;
	}

	public static int getIconUsageCount() {
		return iconUsageCount;
	}

	static {
		// Fills decodedStrings from two length-prefixed tables. The first part's length is the
		// initial partLength, and each later part's length is the char just before it.
		String[] strings = new String[6];
		int count = 0;
		setIconUsageCount(112);
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = ' ';
		int index = -1;
		int key = 92;
		boolean secondTable = false;
		// each length-prefixed part is XOR-decoded with the key and a repeating mask
		while (true) {
			index++;
			// Math.min clamps both bounds, so a part that runs past the end of the table is cut
			// short instead of throwing.
			char[] chars = encoded.substring(Math.min(index, encoded.length()), Math.min(index + partLength, encoded.length())).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 2;
					break;
				case 1:
					mask = 17;
					break;
				case 2:
					mask = 48;
					break;
				case 3:
					mask = 59;
					break;
				case 4:
					mask = 60;
					break;
				case 5:
					mask = 60;
					break;
				default:
					mask = 119;
					break;
				}
				// Each char is XORed with key ^ mask, and the mask cycles with position modulo 7:
				// at position 0 in the first table that is 92 ^ 2 = 94, at position 6 it is 92 ^
				// 119 = 43.
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			}
			strings[count++] = new String(chars).intern();
			// Moves index to the next length char; the index++ at the top of the loop then steps
			// past it to the part's first char.
			if ((index += partLength) < encodedLength) {
				partLength = encoded.charAt(index);
				continue;
			}
			if (secondTable) {
				break;
			}
			// After the first table is used up, the second table is read with its own initial
			// length and key 35; running out of the second table ends the loop.
			encoded = "";
			encodedLength = encoded.length();
			partLength = ')';
			index = -1;
			key = 35;
			secondTable = true;
		}
		decodedStrings = strings;
		// The key fields are static finals that read decodedStrings, so they must be assigned here
		// and only after it is filled.
		okStringKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(decodedStrings[4]));
		addStringKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(decodedStrings[2]));
		useMoreStringKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(decodedStrings[5]));
		useLessStringKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(decodedStrings[3]));
	}

	/**
	 * Returns 41 only when the counter is 0. After class initialization the counter is 112, so the
	 * result is 0 until setIconUsageCount(0) is called.
	 */
	public static int getSortOrderFlag() {
		int flag = getIconUsageCount();
		try {
			return flag == 0 ? 41 : 0;
		} catch (IllegalArgumentException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Returns the exception unchanged so callers can write throw rethrow(e).
	 */
	private static IllegalArgumentException rethrow(IllegalArgumentException exception) {
		return exception;
	}
}
