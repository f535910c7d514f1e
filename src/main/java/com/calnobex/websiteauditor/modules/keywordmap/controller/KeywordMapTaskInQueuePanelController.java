/*
 * Supplies the keyword map's task-in-queue panel, a TaskIsRunningPanelView built from two string
 * keys that a static initializer decodes once when the class loads.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class KeywordMapTaskInQueuePanelController extends TaskIsRunningPanelController {
	private static final String[] labels;

	// decodes the string keys: each chunk is XOR-ed with a rotating key
	static {
		// offset starts at -1 so that the first increment reaches 0. chunkSize '!' is 33, so the
		// first chunk spans offsets 0 to 32. The char at offset 33 gives the next chunk length,
		// and that chunk starts at 34. Each char is XORed with a mask chosen by its index mod 7,
		// so index 8 uses case 1. The loop stops when a chunk would run past the end or no length
		// char remains.
		String[] result = new String[2];
		int resultIndex = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkSize = '!';
		int offset = -1;
		while (true) {
			offset++;
			if (offset + chunkSize > encoded.length()) {
				labels = result;
				break;
			}
			char[] chunk = encoded.substring(offset, offset + chunkSize).toCharArray();

			int j = 0;
			while (j < chunk.length) {
				int mask = switch (j % 7) {
					case 0 -> 46 ^ 72;
					case 1 -> 46 ^ 35;
					case 2 -> 46 ^ 95;
					case 3 -> 46 ^ 43;
					case 4 -> 46 ^ 25;
					case 5 -> 46 ^ 115;
					default -> 46 ^ 38;
				};
				chunk[j] = (char) (chunk[j] ^ mask);
				j++;
			}

			String value = new String(chunk).intern();
			result[resultIndex++] = value;
			offset += chunkSize;
			if (offset < encodedLength) {
				chunkSize = encoded.charAt(offset);
			} else {
				labels = result;
				break;
			}
		}
	}


	protected TaskIsRunningPanelView buildRunningView() {
		// Reads the first two entries. An entry the loop did not fill is null.
		String[] labels = KeywordMapTaskInQueuePanelController.labels;
		return new TaskIsRunningPanelView(new WebsiteAuditorStringKey(labels[0]), new WebsiteAuditorStringKey(labels[1]));
	}

	protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
		// Builds a new view on each call.
		return this.buildRunningView();
	}
}
