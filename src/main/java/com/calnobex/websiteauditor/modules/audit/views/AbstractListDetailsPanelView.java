/*
 * Base Swing panel that lists items of type T in a customizable table inside a
 * FixedColumnScrollPane. Subclasses supply the columns through addColumns, which runs while the
 * table itself is being constructed. Callers then fill the rows with setTableData. The table also
 * gets a popup menu holding a copy item.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPopupMenu;

public abstract class AbstractListDetailsPanelView<T> extends LocalizedPanel {

	private static final String[] strings = decodeStrings("", 6, 2);
	private static WebsiteAuditorStringKey[] keys;

	static {
		// keys is static and shared by all instances; when it is unset, this fills it with a
		// two-slot array of null entries.
		if (getKeys() == null) {
			setKeys(new WebsiteAuditorStringKey[2]);
		}
	}

	public static void setKeys(WebsiteAuditorStringKey[] aKeys) {
		keys = aKeys;
	}

	public static WebsiteAuditorStringKey[] getKeys() {
		return keys;
	}

	private final CustomizableTable<T> table;
	
	private class ColumnsTable extends CustomizableTable<T> {
		
		private ColumnsTable(ProviderFinder providerFinder) {
			super(new CustomizibleTableModel());
			// This runs inside the outer constructor before table is assigned and before any
			// subclass field initializers run, so addColumns must not use getTable() or subclass
			// instance fields.
			initColumns(providerFinder);
		}
		
		void initColumns(ProviderFinder providerFinder) {
			AbstractListDetailsPanelView.this.addColumns(this, providerFinder);
		}
	}
	
	public AbstractListDetailsPanelView(Controller c) {
		super();
		setLayout(new BorderLayout());
		
		this.table = new ColumnsTable(c);
		
		// The popup must exist before the copy item can be added to it.
		JPopupMenu popupMenu = table.addPopup2Table();
		UiUtil.addMenuItem(popupMenu, new CopyTableMenuItem(c, table, popupMenu, strings[1]));

		FixedColumnScrollPane scrollPane = new FixedColumnScrollPane(table);
		add(scrollPane, strings[0]);
	}
	
	public AbstractCustomizableTable<T> getTable() {
		return table;
	}
	
	public abstract void addColumns(CustomizableTable<T> table, ProviderFinder c);
	
	public void setTableData(List<T> data) {
		table.getCustomizibleTableModel().setData(data);
	}

	// The string constants are stored encoded as length-prefixed chunks and restored here.
	private static String[] decodeStrings(String packed, int firstLength, int count) {
		String[] result = new String[count];
		int[] mask = {8, 26, 90, 122, 74, 33, 32};
		int index = 0;
		int position = 0;
		int length = firstLength;
		// Each chunk's chars are XORed with 62 ^ mask[i % 7]. The first chunk's length is
		// firstLength, and each later length is the char that follows the previous chunk. A
		// zero-length chunk would fail at chars[0], because the do-while runs at least once.
		while (position < packed.length()) {
			char[] chars = packed.substring(position, position + length).toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ (62 ^ mask[i % 7]));
				i++;
			} while (i < chars.length);
			result[index++] = new String(chars).intern();
			position += length;
			// Decoding stops as soon as the position reaches the end; any slots past the last
			// decoded chunk stay null.
			if (position >= packed.length()) {
				return result;
			}
			length = packed.charAt(position);
			position++;
		}
		return result;
	}

}
