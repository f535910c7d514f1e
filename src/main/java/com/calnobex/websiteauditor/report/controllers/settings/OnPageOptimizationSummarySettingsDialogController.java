/*
 * Settings dialog for the on-page optimization summary widget. Its title key and a second
 * constructor argument come from a two-entry string table built at class load. initController sets
 * the summary settings panel as the content pane.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class OnPageOptimizationSummarySettingsDialogController extends WidgetSettingsDialogController<OnPageOptimizationSummaryWidgetSettings> {

	private static final String[] onPageSummaryDialogStrings;
	static {
		String[] strings = new String[2];
		int idx = 0;
		String s = "";
		int length = s.length();
		// length of the first chunk; each following chunk length is stored before the chunk
		char c = '-';
		// Chunks are read in a loop: cut c chars, XOR them by position, store them, then take the
		// next length from the char after the chunk.
		for (int offset = -1; ; ) {
			if (offset + 1 >= length) {
				onPageSummaryDialogStrings = strings;
				break;
			}
			offset++;
			// With c = '-' (45), the first chunk spans offsets 0 to 44, and offset 45 holds the
			// next length.
			char[] chars = s.substring(offset, offset + c).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// Each mask is 57 XOR a value chosen by j mod 7.
				chars[j] = (char) (chars[j] ^ (57 ^ switch (j % 7) {
					case 0 -> 17;
					case 1 -> 45;
					case 2 -> 122;
					case 3 -> 15;
					case 4 -> 92;
					case 5 -> 96;
					default -> 120;
				}));
			}
			strings[idx++] = new String(chars).intern();
			offset += c;
			if (offset >= length) {
				onPageSummaryDialogStrings = strings;
				break;
			}
			c = s.charAt(offset);
		}
	}

	/**
	 * Constructs a new instance.
	 */
	public  OnPageOptimizationSummarySettingsDialogController() {
		// Unlike the other two dialogs, entry 0 is the title key here and entry 1 is the second
		// argument.
		super(new WebsiteAuditorStringKey(onPageSummaryDialogStrings[0]), onPageSummaryDialogStrings[1]);
	}

	@Override
	protected void initController() {
		this.setContentPane(OnPageOptimizationSummarySettingsPanelController.class);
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
