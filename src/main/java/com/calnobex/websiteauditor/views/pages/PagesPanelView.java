/*
 * Lays out the pages screen as a BorderLayout panel, with a toolbar on one side and the pages
 * table in a scroll pane. The toolbar holds one button and a search form placed between two
 * horizontal boxes weighted 2, 1 and 2, so the search form gets the middle share of spare width.
 * Callers then fill the panel through the two add overloads. A quick-search field goes into the
 * search form, and a workspace chooser's filter combo box and table button are appended to the
 * toolbar.
 */
package com.calnobex.websiteauditor.views.pages;

import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.TableWorkspaceChooseView;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBar;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.websiteauditor.gui.PagesTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JScrollPane;

public class PagesPanelView extends LocalizedPanel {
	private LocalizedToolBar toolBar;
	private LocalizedForm searchForm;
	private PagesTable pagesTable;
	private static final String[] keys;

	static {
		String[] encoded = {"", "", "", "", "", ""};
		keys = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			keys[i] = decode(encoded[i]);
		}
	}

	public PagesPanelView() {
		super(new BorderLayout());
		// Captured at the start so that the last step can set PagesTree.restrictListing to the
		// opposite of this value when WebsiteAuditorStringKey.flowCounter is non-zero; a counter
		// of 1 and a captured true leaves the flag false.
		boolean restrictListing = PagesTree.restrictListing;
		this.setBorder(EMPTY_PANEL_BORDER);
		this.toolBar = new LocalizedToolBar();
		LocalizedToolBarButton toolBarButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(keys[4]), keys[5]);
		this.toolBar.addItem(toolBarButton);
		this.toolBar.addItem(Box.createHorizontalBox(), 2.0D, 2, new Insets(0, 0, 0, 0));
		this.searchForm = new LocalizedForm(keys[3], keys[0], false);
		this.toolBar.addItem(this.searchForm, 1.0D, 2, new Insets(0, 0, 0, 0));
		this.toolBar.addItem(Box.createHorizontalBox(), 2.0D, 2, new Insets(0, 0, 0, 0));
		// keys[2] and keys[1] serve as the BorderLayout constraints for the toolbar and the
		// scrolled table.
		this.add(this.toolBar.getToolBar(), keys[2]);
		this.pagesTable = new PagesTable();
		this.add(new JScrollPane(this.pagesTable), keys[1]);
		if (WebsiteAuditorStringKey.flowCounter != 0) {
			PagesTree.restrictListing = !restrictListing;
		}
	}

	/**
	 * Places the text field in cell (1, 1) of the search form, so a second call targets the same
	 * cell.
	 */
	public void add(QuickSearchLayoutItem<?> panelView) {
		this.searchForm.getBuilder().add(panelView.getQuickSearchTextField(), new CellConstraints(1, 1));
	}

	/**
	 * Appends after every item added in the constructor, with the filter combo box placed before
	 * the table button.
	 */
	public void add(TableWorkspaceChooseView view) {
		this.toolBar.addItem(view.getFilterCombobox());
		this.toolBar.addItem(view.getTableButton());
	}

	public PagesTable getPagesTable() {
		return this.pagesTable;
	}

	// Removes the XOR mask from a stored string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 23;
					break;
				case 1:
					mask = 51;
					break;
				case 2:
					mask = 24;
					break;
				case 3:
					mask = 56;
					break;
				default:
					mask = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars).intern();
	}
}
