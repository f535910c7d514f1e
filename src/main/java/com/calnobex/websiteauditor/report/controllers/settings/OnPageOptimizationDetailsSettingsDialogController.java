/*
 * Settings dialog for the on-page optimization details widget. Its title key and a second
 * constructor argument come from a two-entry string table built at class load. initController sets
 * the details settings panel as the content pane.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationDetailsWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class OnPageOptimizationDetailsSettingsDialogController extends WidgetSettingsDialogController<OnPageOptimizationDetailsWidgetSettings> {

	private static final String[] onPageDetailsDialogStrings;
	static {
		String[] strings = new String[2];
		int idx = 0;
		String s = "";
		int length = s.length();
		// length of the first chunk; each following chunk length is stored before the chunk
		char c = '\u001f';
		// Same chunk layout as the other dialogs: cut c chars, XOR them by position, then read the
		// next length from the char that follows.
		for (int offset = -1; ; ) {
			if (offset + 1 >= length) {
				onPageDetailsDialogStrings = strings;
				break;
			}
			offset++;
			// With c = 31, the first chunk spans offsets 0 to 30, and offset 31 holds the next
			// length.
			char[] chars = s.substring(offset, offset + c).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// Each mask is 45 XOR a value chosen by j mod 7, restarting at every chunk.
				chars[j] = (char) (chars[j] ^ (45 ^ switch (j % 7) {
					case 0 -> 2;
					case 1 -> 29;
					case 2 -> 123;
					case 3 -> 57;
					case 4 -> 77;
					case 5 -> 40;
					default -> 68;
				}));
			}
			// The two-slot array holds the chunks in the order they appear.
			strings[idx++] = new String(chars).intern();
			offset += c;
			if (offset >= length) {
				onPageDetailsDialogStrings = strings;
				break;
			}
			c = s.charAt(offset);
		}
	}

	/**
	 * Constructs a new instance.
	 */
	public  OnPageOptimizationDetailsSettingsDialogController() {
		// Entry 1 is the title key, and entry 0 is the parent's second argument.
		super(new WebsiteAuditorStringKey(onPageDetailsDialogStrings[1]), onPageDetailsDialogStrings[0]);
	}

	@Override
	protected void initController() {
		this.setContentPane(OnPageOptimizationDetailsSettingsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// Fixed scaled 640 by 480 size.
		view.setSize(SCALED_640_X_480);
	}

	@Override
	protected void refreshData() {
	}
}
