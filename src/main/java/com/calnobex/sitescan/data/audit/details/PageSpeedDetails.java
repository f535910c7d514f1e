/*
 * Holds a page URL, a details payload of any type and a trial flag, all three fixed when the
 * object is built and exposed through getters and TrialAware. setTrial always throws
 * UnsupportedOperationException, with a message built once in the static initializer. A static
 * counts array, read and replaced through static accessors, is shared by every instance.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;

public class PageSpeedDetails<D> implements TrialAware {
	private final UnicodeURL pageUrl;
	private final D details;
	private final boolean trial;
	
	private static int[] counts;
	private static final String unsupportedMessage;

	static {
		if (getCounts() != null) {
			setCounts(new int[3]);
		}
		// decodes the message in place, char by char up to its end
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		boolean decode = length <= 1;
		// Each pass either XORs the char at index with 74 XOR a mask picked by index mod 7, then
		// clears the flag, or, once index reaches length, stores the result and stops.
		while (true) {
			if (decode && index < length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 102;
						break;
					case 1:
						mask = 67;
						break;
					case 2:
						mask = 125;
						break;
					case 3:
						mask = 5;
						break;
					case 4:
						mask = 84;
						break;
					case 5:
						mask = 29;
						break;
					default:
						mask = 125;
						break;
				}
				chars[index] = (char) (chars[index] ^ (74 ^ mask));
				index++;
				decode = false;
				continue;
			}
			if (length <= index) {
				// Interned string becomes the message setTrial throws with.
				unsupportedMessage = new String(chars).intern();
				break;
			}
			decode = true;
		}
	}

	public PageSpeedDetails(UnicodeURL pageUrl, D details, boolean trial) {
		this.pageUrl = pageUrl;
		this.details = details;
		this.trial = trial;
	}

	public D getDetails() {
		return details;
	}

	public UnicodeURL getPageUrl() {
		return pageUrl;
	}

	@Override
	public boolean isTrial() {
		return trial;
	}

	public void setTrial(boolean trial) {
		throw new UnsupportedOperationException(unsupportedMessage);
	}
	
	public static void setCounts(int[] counts) {
		PageSpeedDetails.counts = counts;
	}

	public static int[] getCounts() {
		return counts;
	}
}
