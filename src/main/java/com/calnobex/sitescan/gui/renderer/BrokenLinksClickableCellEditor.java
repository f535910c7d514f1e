/*
 * Turns a table cell into a button that, when clicked, loads the row page's broken-links list into
 * a private BrokenLinksTable and shows it, wrapped in a scroll pane, in a balloon tip anchored to
 * the renderer's click button. The popup table, its context menu and the scroll pane are built
 * once in the constructor and reused for every click. createCellRenderer stores the renderer it
 * creates in a field, and actionPerformed reads that field to find the anchor button, so the
 * renderer must exist before the first click.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.CopyKnownTableMenuItem;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.gui.Balloontip;
import com.calnobex.commons.gui.ClickableTableCellEditor;
import com.calnobex.commons.gui.ClickableTableCellRenderer;
import com.calnobex.commons.gui.IClickableTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.BrokenLinksTable;
import com.calnobex.sitescan.gui.SiteScanPageTable;
import com.calnobex.websiteauditor.data.BrokenLinksList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class BrokenLinksClickableCellEditor extends ClickableTableCellEditor {
	private BrokenLinksClickableCellRenderer cellRenderer;
	private BrokenLinksTable table;
	private JScrollPane scrollPane;

	public BrokenLinksClickableCellEditor(Controller controller) {
		super();
		table = new BrokenLinksTable(controller);

		// Items go into the popup in this order: open URL, copy as backlink data, a separator,
		// then the table's common items.
		JPopupMenu popup = table.addPopup2Table();
		LocalizedMenuItem jmOpenUrl = new LocalizedMenuItem(new WebsiteAuditorStringKey(lookupKeys[0]), lookupKeys[2]);
		jmOpenUrl.addActionListener(new BrokenLinksMenuItemListener(this));
		UiUtil.addMenuItem(popup, jmOpenUrl);
		UiUtil.addMenuItem(popup, new CopyKnownTableMenuItem(popup, table, controller, TransferableData.Type.BackLink, lookupKeys[1]));
		UiUtil.addSeparator(popup);
		table.addCommonsMenuItems(popup);
		this.scrollPane = new BrokenLinksScrollPane(this, table);
	}

	protected ClickableTableCellRenderer createCellRenderer(TableCellEditor origEditor) {
		this.cellRenderer = new BrokenLinksClickableCellRenderer(this);
		return cellRenderer;
	}

	@Override
	public void actionPerformed(JTable table, ActionEvent event, int row,
	                            int col) {
		// The host table must be a SiteScanPageTable whose model rows are WebsiteAuditorPage
		// objects; any other table or row type fails the cast.
		BrokenLinksList brlList = ((WebsiteAuditorPage) ((SiteScanPageTable) table).getCustomizibleTableModel().getRow(row)).getBrokenLinksList();
		// The popup table is shared by all rows, so each click overwrites the data shown by the
		// previous balloon.
		this.table.getCustomizibleTableModel().setData(brlList);
		Balloontip.showBalloontip(cellRenderer.getClickButton(), this.scrollPane);
	}

	protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor origEditor) {
		return createCellRenderer(origEditor);
	}

	/**
	 * Package-level static accessor that gives other classes in this package the private popup
	 * table.
	 */
	static BrokenLinksTable getTable(BrokenLinksClickableCellEditor editor) {
		return editor.table;
	}


	/**
	 * Filled in the static block: entries 0 and 2 build the open-URL item and entry 1 labels the
	 * copy item.
	 */
	private static final String[] lookupKeys;

	// Decodes the obfuscated lookup keys
	static {
		String[] strings = {"", "", ""};
		for (int n = 0; n < strings.length; n++) {
			char[] cs = strings[n].toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 5) {
					case 0:
						key = 18;
						break;
					case 1:
						key = 60;
						break;
					case 2:
						key = 87;
						break;
					case 3:
						key = 41;
						break;
					default:
						key = 105;
						break;
				}
				cs[i] = (char) (cs[i] ^ key);
				i++;
			} while (i < cs.length);
			strings[n] = new String(cs).intern();
		}
		lookupKeys = strings;
	}
}
