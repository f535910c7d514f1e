/*
 * Settings dialog for the keyword usage widget. Its title key and a second constructor argument
 * come from a two-entry string table built at class load. initController sets the keyword usage
 * settings panel as the content pane.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetWorkspaceSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.report.settings.KeywordUsageWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class KeywordUsageSettingsDialogController extends WidgetWorkspaceSettingsDialogController<KeywordUsageWidgetSettings> {

	private static final String[] keywordUsageDialogStrings;
	static {
		String[] strings = new String[2];
		int idx = 0;
		String s = "";
		int length = s.length();
		// length of the first chunk; each following chunk length is stored before the chunk
		char c = '\u001a';
		// The string is split into chunks. Each chunk is cut at length c and XORed by position.
		// The char right after a chunk gives the next chunk's length.
		for (int offset = -1; ; ) {
			if (offset + 1 >= length) {
				keywordUsageDialogStrings = strings;
				break;
			}
			// offset starts at -1, so this first increment places the first chunk at offset 0.
			offset++;
			// With c = 26, the first chunk covers offsets 0 to 25.
			char[] chars = s.substring(offset, offset + c).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// Each mask is 97 XOR a value chosen by j mod 7, and j restarts at 0 for every
				// chunk.
				chars[j] = (char) (chars[j] ^ (97 ^ switch (j % 7) {
					case 0 -> 61;
					case 1 -> 7;
					case 2 -> 65;
					case 3 -> 9;
					case 4 -> 20;
					case 5 -> 28;
					default -> 115;
				}));
			}
			// Chunks fill the array in order, and it has only two slots.
			strings[idx++] = new String(chars).intern();
			// Skips past the chunk to the char holding the next length, which is offset 26 after
			// the first chunk.
			offset += c;
			if (offset >= length) {
				keywordUsageDialogStrings = strings;
				break;
			}
			c = s.charAt(offset);
		}
	}

	/**
	 * Constructs a new instance.
	 */
	public  KeywordUsageSettingsDialogController() {
		// Entry 1 becomes the title key, and entry 0 is the parent's second argument.
		super(new WebsiteAuditorStringKey(keywordUsageDialogStrings[1]), keywordUsageDialogStrings[0]);
	}

	@Override
	protected void initController() {
		this.setContentPane(KeywordUsageSettingsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// Sets a fixed scaled 640 by 480 size once the view exists.
		view.setSize(SCALED_640_X_480);
	}

	@Override
	protected void refreshData() {
	}
}
