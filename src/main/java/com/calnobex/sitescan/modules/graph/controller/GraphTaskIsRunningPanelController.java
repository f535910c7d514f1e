/*
 * Supplies the panel shown while a locked graph task is running. It builds a
 * TaskIsRunningPanelView from two string keys taken from the class's own string table and makes it
 * transparent so the card behind it shows through.
 */
package com.calnobex.sitescan.modules.graph.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class GraphTaskIsRunningPanelController extends TaskIsRunningPanelController {
	private static final String[] STRINGS;

	// Decodes the encoded string table used by this class.
	static {
		// The table holds two entries, and both are used by buildRunningView.
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// Length of the first segment; after each segment the next length is read from the
		// following character.
		char segmentLength = '(';
		int position = -1;
		int key = 94;
		while (true) {
			position++;
			char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + segmentLength, encoded.length())).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 59;
						break;
					case 1:
						mask = 66;
						break;
					case 2:
						mask = 44;
						break;
					case 3:
						mask = 25;
						break;
					case 4:
						mask = 11;
						break;
					case 5:
						mask = 118;
						break;
					default:
						mask = 81;
						break;
				}
				// Each character is XORed with the key combined with a mask chosen by its position
				// modulo seven.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
				continue;
			}
			// Unlike the tab controller's table, there is a single pool, so decoding stops when it
			// is used up.
			break;
		}
		STRINGS = decoded;
	}

	/**
	 * The view is built fresh on each call.
	 */
	protected TaskIsRunningPanelView buildRunningView(){
		TaskIsRunningPanelView taskIsRunningPanelView = new TaskIsRunningPanelView(new WebsiteAuditorStringKey(STRINGS[1]),new WebsiteAuditorStringKey(STRINGS[0]));
		taskIsRunningPanelView.setOpaque(false);
		return taskIsRunningPanelView;
	}

	@Override
	protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
		return buildRunningView();
	}


}
