/*
 * Lays out the new-project step where the user enters important keywords. It shows a bold heading,
 * a text area with search and replace inside a scroll pane, and an expert mode checkbox. The panel
 * builds on StringRecordListPanelView, whose builder and cc fields place each component in a form
 * grid; the superclass is constructed with two entries from a six-entry string table, which a
 * static initializer fills before any instance is created. The text area and checkbox are exposed
 * through getters so controllers can read the input and the mode.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedScrollPane;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorAddProjectImportantKeywordsPanelView extends StringRecordListPanelView {
	/**
	 * Created in the constructor together with the search and replace helper, and never reassigned
	 * afterwards.
	 */
	private LocalizedTextArea textArea;
	/**
	 * The constructor gives it a localized key and a second string, both read from the string
	 * table.
	 */
	private LocalizedCheckBox expertModeCheckBox;
	private static final String[] strings;

	// decodes the class's string constants
	static {
		// Six slots, filled in order 0 through 5, one on each pass of the outer loop.
		String[] decoded = new String[6];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int step = -1;
		outer: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int offset = position;
					while (true) {
						char ch = work[offset];
						int mask;
						// Five keys rotate by position modulo 5, and keys 62 recur at positions 1
						// and 4, for example positions 1, 4, 6 and 9.
						switch (position % 5) {
							case 0:
								mask = 85;
								break;
							case 1:
								mask = 62;
								break;
							case 2:
								mask = 103;
								break;
							case 3:
								mask = 5;
								break;
							default:
								mask = 62;
								break;
						}
						work[offset] = (char) (ch ^ mask);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					state = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					String value = new String(buffer).intern();
					int end = limit;
					// The default branch runs first, at step -1, and fills slot 0; steps 0 through
					// 3 fill slots 1 through 4, and step 4 fills slot 5, publishes the table and
					// exits.
					switch (currentStep) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							step = 1;
							continue outer;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							step = 2;
							continue outer;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "";
							step = 3;
							continue outer;
						case 3:
							target[index] = value;
							target = decoded;
							index = 5;
							encoded = "";
							step = 4;
							continue outer;
						case 4:
							target[index] = value;
							strings = decoded;
							break outer;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							step = 0;
							continue outer;
					}
				}
				state = 0;
			}
		}
	}

	public WebsiteAuditorAddProjectImportantKeywordsPanelView(
			DialogControllerCreator parent) {
		// Slots 0 and 5 go to the superclass together with false; the superclass must set up
		// builder and cc, since the lines below use them.
		super(strings[0],
				strings[5],
				false);

		LocalizedLabel label = new LocalizedLabel(new WebsiteAuditorStringKey(
				strings[4]));
		UiUtil.setBold(label);
		// The heading takes row 1 and spans two columns, so it sits above the text area, which
		// also spans two columns.
		builder.add(label, cc.xyw(1, 1, 2));

		// The search and replace helper is built from the parent dialog creator, linking the text
		// area to that dialog.
		textArea = new LocalizedTextArea(
				new SearchReplaceDialogHelper(parent),
				new WebsiteAuditorStringKey(
						strings[1]));
		// The second constructor argument of LocalizedScrollPane is true; the scroll pane occupies
		// row 3 across both columns.
		builder.add(new LocalizedScrollPane(textArea, true), cc.xyw(1, 3, 2));

		expertModeCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey(
				strings[2]),
				strings[3]);
		// The checkbox sits only in column 2 of row 5, below the text area's span.
		builder.add(expertModeCheckBox, cc.xy(2, 5));
	}

	/**
	 * Controllers read this checkbox's state to know whether expert mode is chosen.
	 */
	public LocalizedCheckBox getExpertModeCheckBox() {
		return expertModeCheckBox;
	}

	/**
	 * Returns the text area where the keywords are entered; its content is not parsed in this
	 * class.
	 */
	public LocalizedTextArea getTextArea() {
		return textArea;
	}
}
