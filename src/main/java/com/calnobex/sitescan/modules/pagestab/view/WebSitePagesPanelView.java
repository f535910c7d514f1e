/*
 * Assembles a panel with the toolbar and the pages table. The table sits in a
 * FixedColumnScrollPane inside a TaskIsRunningCardPanel. The constructor builds the toolbar, adds
 * it, builds the table and its card panel, then creates the table's popup-menu view. Layout
 * positions and message keys come from STRINGS, which the static block decodes at class load. The
 * panel passes lock requests to the card panel and passes the quick-search, filter and workspace
 * items to the toolbar.
 */
package com.calnobex.sitescan.modules.pagestab.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.views.TaskIsRunningCardPanel;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.pagestab.WAUpdateHeaderActionPerformer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

public class WebSitePagesPanelView extends LocalizedPanel {
	
	private final PagesToolBarView toolBarView;
	private final WebSitePagesTable pagesTable;
	private final PagesTablePopupMenuView pagesTablePopupMenuView;
	private final TaskIsRunningCardPanel taskRunningPanel;
	private static final String[] STRINGS;

	// Decodes the string table when the class is loaded.
	static {
		// Six slots, filled in the same two-pass scheme as the toolbar's table, here with keys 25
		// and then 69.
		String[] decoded = new String[6];
		int index = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		// Length of the first chunk. Later lengths are read from the character that follows each
		// chunk.
		char chunkLength = '\u001e';
		int position = -1;
		outer: while (true) {
			int key = 25;
			position++;
			String chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
			int pass = -1;
			while (true) {
				int currentPass = pass;
				int passCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int limit = charCount;
				char[] buffer = chars;
				int currentKey = key;
				int checkEnd;
				if (charCount == 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy = currentKey;
						limit = limitCopy;
						if (limitCopy <= charIndex) {
							String value = new String(buffer).intern();
							int finalLimit = limit;
							// The first pass (pass -1) takes the default branch and resets for the
							// second pass. The end of the second pass stores the array in STRINGS.
							switch (currentPass) {
								case 0:
									decoded[index++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[index++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										continue outer;
									}
									encoded = "";
									encodedLength = ""
											.length();
									chunkLength = '\u001f';
									position = -1;
									break;
							}
							key = 69;
							position++;
							chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
							pass = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					int xorKey = currentKey;
					char[] target = buffer;
					int targetIndex = charIndex;
					while (true) {
						char[] out = target;
						int outIndex = targetIndex;
						int outKey = xorKey;
						char original = target[targetIndex];
						int mask;
						switch (charIndex % 7) {
							case 0:
								mask = 110;
								break;
							case 1:
								mask = 108;
								break;
							case 2:
								mask = 8;
								break;
							case 3:
								mask = 18;
								break;
							case 4:
								mask = 100;
								break;
							case 5:
								mask = 75;
								break;
							default:
								mask = 13;
								break;
						}
						out[outIndex] = (char) (original ^ (outKey ^ mask));
						charIndex++;
						// The key is 25 or 69 and is never zero, so only one character is decoded
						// before the end-of-chunk check runs again.
						if (currentKey != 0) {
							checkEnd = 1;
							break;
						}
						xorKey = currentKey;
						target = buffer;
						targetIndex = currentKey;
					}
				}
			}
		}
	}

	public WebSitePagesPanelView(Controller parent, CellClickListener cellClickListener, WAUpdateHeaderActionPerformer headerActionPerformer) {
		setLayout(new BorderLayout());
		toolBarView = new PagesToolBarView();
		String[] strings = WebSitePagesPanelView.STRINGS;
		// The toolbar is added with a BorderLayout position string taken from the table. The card
		// panel below uses another entry.
		add(toolBarView, strings[2]);
		pagesTable = new WebSitePagesTable(parent, cellClickListener, headerActionPerformer);
		// Four message keys from the table are passed to the card panel along with the scroll pane
		// that wraps the table.
		taskRunningPanel = new TaskIsRunningCardPanel(new FixedColumnScrollPane(pagesTable),
				new WebsiteAuditorStringKey(strings[1]), new WebsiteAuditorStringKey(strings[5]),
				new WebsiteAuditorStringKey(strings[4]), new WebsiteAuditorStringKey(strings[0]));

		add(taskRunningPanel, strings[3]);
		// Needs the table to exist already. The popup view is only stored here and is exposed
		// through its getter.
		pagesTablePopupMenuView = new PagesTablePopupMenuView(pagesTable, parent);
	}
	
	public PagesToolBarView getToolBar() {
		return toolBarView;
	}
	
	public WebSitePagesTable getWebSitePagesTable() {
		return pagesTable;
	}
	
	public PagesTablePopupMenuView getPagesTablePopupMenuView() {
		return pagesTablePopupMenuView;
	}
	
	/**
	 * Locking also clears the table selection. Unlocking leaves the selection as it is.
	 */
	public void lockTable(LockState lockState) {
		taskRunningPanel.lock(lockState);
		if (lockState.isLock()) {
			pagesTable.clearSelection();
		}
	}

	/**
	 * Each add overload forwards to the toolbar, which places the item in its own fixed form cell.
	 */
	public void add(QuickSearchLayoutItem quickSearchItem) {
		toolBarView.add(quickSearchItem);
	}

	public void add(FilterLayoutItem filterLayoutItem) {
		toolBarView.add(filterLayoutItem);
	}

	
	public void add(WorkspaceLayoutItem wspaceLayoutItem) {
		toolBarView.add(wspaceLayoutItem);
	}
	
}
