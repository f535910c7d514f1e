/*
 * Shows broken links in a customizable table with three columns: the broken URL, its anchor text
 * and the HTTP response code. The constructor adds each column with its renderer, and the URL
 * column also gets an editor. It then applies a view that sets the default column widths.
 * copySelectedLinks puts the URLs of the selected rows on the system clipboard, both as
 * newline-separated text and as one record per URL. Column titles and the record key come from the
 * stringKeys array.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableData.Type;
import com.calnobex.commons.gui.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.gui.ClickableURLTableCellEditor;
import com.calnobex.commons.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.mvc.controllers.ProviderFinder;
import com.calnobex.websiteauditor.data.BrokenLink;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumn;

public class BrokenLinksTable extends CustomizableTable<BrokenLink> {

	private static final String[] stringKeys;

	static {
		// This static block must stay above IMAGE_ANCHOR_STRING_KEY, because static initializers
		// run in textual order; if it moved below, stringKeys would still be null when that field
		// reads index 4.
		stringKeys = new String[] { decode(""), decode(""), decode(""), decode(""), decode("") };
	}
	
	public static final WebsiteAuditorStringKey IMAGE_ANCHOR_STRING_KEY = new WebsiteAuditorStringKey(stringKeys[4]);
	
	// Restores an obfuscated string literal by XOR-ing each character with a rotating mask.
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// The mask depends only on the character's position and repeats every five characters;
			// for example, index 7 gives 7 % 5 = 2 and so mask 120.
			switch (index % 5) {
				case 0:
					mask = 30;
					break;
				case 1:
					mask = 43;
					break;
				case 2:
					mask = 120;
					break;
				case 3:
					mask = 7;
					break;
				default:
					mask = 46;
					break;
			}
			// XOR with the same mask is its own inverse, so running the result through this loop
			// again restores the input.
			chars[index] = (char) (chars[index] ^ mask);
		}
		// Interning returns the pooled instance, so equal keys share one String object.
		return new String(chars).intern();
	}
	
	public BrokenLinksTable(ProviderFinder providerFinder) {
		super(new CustomizibleTableModel<BrokenLink>(true));
		
		FieldTableColumn brokenUrlColumn = new BrokenUrlColumn(this, BrokenLink.BROKEN_URL_FIELD, new WebsiteAuditorStringKey(stringKeys[1]), true);
		TableColumn column1 = addColumn(brokenUrlColumn);
		ClickableURLTableCellEditor urlEditor = new ClickableURLTableCellEditor(providerFinder);
		column1.setCellEditor(urlEditor);
		// The renderer is given the same editor instance as the column, so the URL's look and its
		// click handling come from one object.
		column1.setCellRenderer(new ApearingClickableURLTableCellRenderer(urlEditor));
		
		FieldTableColumn anchorTextColumns = new FieldTableColumn(BrokenLink.ANCHOR_TEXT_FIELD, new WebsiteAuditorStringKey(stringKeys[0]), true);
		addColumn(anchorTextColumns).setCellRenderer(new AnchorTextCellRenderer(null));

		FieldTableColumn responseCodeColumn = new ResponseCodeColumn(this, BrokenLink.RESPONSE_CODE_FIELD, new WebsiteAuditorStringKey(stringKeys[2]), true);
		TableColumn column3 = addColumn(responseCodeColumn);
		// Response codes are drawn by the shared factor renderer for the HTTP response code factor
		// type rather than as plain values.
		column3.setCellRenderer(FactorRendererFactory.createCellRenderer(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE));
		
		List columnsProperties = new ArrayList();
		// The width list pairs each column identifier with a default width: 200, 150 and 130 for
		// the three data columns, plus an entry of 30 under an empty identifier placed first.
		columnsProperties.add(new ColumnsPropertyImpl("", 30));
		columnsProperties.add(new ColumnsPropertyImpl(brokenUrlColumn.getIdentifier(), 200));
		columnsProperties.add(new ColumnsPropertyImpl(anchorTextColumns.getIdentifier(), 150));
		columnsProperties.add(new ColumnsPropertyImpl(responseCodeColumn.getIdentifier(), 130));
		
		WorkspaceImpl workspace = new WorkspaceImpl(columnsProperties, false, null, true, null);
		// This runs after all columns are added, so that every identifier in the list already
		// matches a column.
		applyView(workspace);
	}
	
	public void copySelectedLinks() {
		AbstractCustomizibleTableModel<BrokenLink> model = getCustomizibleTableModel();
		StringBuilder sb = new StringBuilder();
		int[] selctedRows = getSelectedRows();
		List<String> datas = new ArrayList<String>();
		for (int selctedRow : selctedRows) {
			BrokenLink link = model.getRow(selctedRow);
			String url = link.getUrl().toString();
			sb.append(url);
			sb.append('\n');
			datas.add(url);
		}
		
		// The text form has one URL per line with a trailing newline; two selected rows holding a
		// and b give "a\nb\n".
		TransferableData trd = new TransferableData(Type.BackLink, sb.toString());
		for (String link : datas) {
			Map<String, String> m = new HashMap<String, String>();
			// Each record holds one URL under a single key, and records are added in selection
			// order.
			m.put(stringKeys[3], link);
			trd.addRecord(m);
		}
		// With no rows selected, the clipboard is left as it was. Otherwise this table is
		// registered as the owner of the clipboard contents.
		if (selctedRows.length != 0)
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(trd, this);
	}
}
