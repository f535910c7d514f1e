/*
 * Picks which configuration panel to show for a scheduled task, based on the task's command
 * string. A static initializer builds a five-entry table of command names once, when the class
 * loads. Each time refreshData runs, it reads the current ScheduledTaskSettings from its provider
 * and compares the command against table entries. On a match it shows the report, page report,
 * stub, export template or page export template panel.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskConfigExportTemplatePanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskConfigReportPanelController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettings;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsInfoProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.StubPanelController;

public class EditWebsiteAuditorScheduledTaskTypeCardController extends CardController {
	/**
	 * Five command names; slots are filled in index order 0 to 4 by the static block before any
	 * instance can call refreshData.
	 */
	private static final String[] commandStrings;

	static {
		String[] decoded = new String[5];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		// Each pass of this loop builds one slot. It turns a string into a char array, XORs every
		// char with a key chosen by the char's position, interns the result and stores it at the
		// current index.
		decode:
		while (true) {
			int step = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] current = buffer;
					int at = pos;
					while (true) {
						char ch = current[at];
						int key;
						// The key cycles every five characters, so position 7 uses the case 2 key
						// (7 % 5 = 2).
						switch (pos % 5) {
							case 0:
								key = 55;
								break;
							case 1:
								key = 123;
								break;
							case 2:
								key = 92;
								break;
							case 3:
								key = 8;
								break;
							default:
								key = 121;
								break;
						}
						current[at] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						current = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= pos) {
					String value = new String(buffer).intern();
					// The step value says which slot was just built. Because next starts at -1,
					// the default branch runs first and stores slot 0, then cases 0 to 3 store
					// slots 1 to 4.
					switch (step) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							next = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							next = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "";
							next = 3;
							continue decode;
						case 3:
							target[index] = value;
							// The static final field is assigned only once the last slot is
							// filled, so readers never see a partly built table.
							commandStrings = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							next = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	/**
	 * There is no setup here; the card choice is made fresh on every refreshData.
	 */
	protected void initController() {
	}

	/**
	 * Matches are tried in table order 1, 2, 0, 4, 3, and the first equal entry wins. If nothing
	 * matches, no showCard call is made. A null command throws NullPointerException at the first
	 * equals call.
	 */
	protected void refreshData() {
		ScheduledTaskSettings settings = ((ScheduledTaskSettingsInfoProvider) getProvider(ScheduledTaskSettingsInfoProvider.class)).getScheduledTaskSettings();
		if (settings.getCommand().equals(commandStrings[1])) {
			showCard(EditScheduledTaskConfigReportPanelController.class);
		} else if (settings.getCommand().equals(commandStrings[2])) {
			showCard(EditScheduledTaskConfigPageReportPanelController.class);
		} else if (settings.getCommand().equals(commandStrings[0])) {
			showCard(StubPanelController.class);
		} else if (settings.getCommand().equals(commandStrings[4])) {
			showCard(EditScheduledTaskConfigExportTemplatePanelController.class);
		} else
		if (settings.getCommand().equals(commandStrings[3])) {
			showCard(EditScheduledTaskConfigPageExportTemplatePanelController.class);
		}
	}
}
