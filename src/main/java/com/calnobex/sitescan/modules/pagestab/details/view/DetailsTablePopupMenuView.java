/*
 * Builds the right-click menu for a details table: a copy submenu, then a separator, then the
 * table's common items. Labels and keys come from the static strings array, which is filled once
 * when the class loads. The custom copy item starts without an action, and a caller attaches one
 * later through setCustomCopyAction.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class DetailsTablePopupMenuView {

	private final LocalizedMenuItem customCopyItem;
	private final JPopupMenu popupMenu;
	private static final String[] strings = decodeAll();
	
	public DetailsTablePopupMenuView(AbstractCustomizableTable table, Controller controller, String customCopyColumnLabel) {
		// getPopupMenu returns this same instance from addPopup2Table, so callers change the menu
		// the table already uses.
		this.popupMenu = table.addPopup2Table();
		
		LocalizedMenu copy = new LocalizedMenu(new WebsiteAuditorStringKey(strings[1]), strings[2]);
		// Activating the submenu entry itself copies the URL column.
		copy.setAction(new CopyPageContainerUrlTableColumnAction(controller, table));
		
		popupMenu.add(copy);
		
		UiUtil.addMenuItem(copy, new CopyTableMenuItem(controller, table, popupMenu, new WebsiteAuditorStringKey(strings[0]), strings[3]));
		// The label key comes from the caller.
		customCopyItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(customCopyColumnLabel), strings[4]);
		UiUtil.addMenuItem(copy, customCopyItem);
		
		popupMenu.addSeparator();
		
		table.addCommonsMenuItems(popupMenu);
	}

	public void setCustomCopyAction(Action action) {
		customCopyItem.setAction(action);
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	// Decodes the obfuscated string constants of this class.
	private static String[] decodeAll() {
		String[] result = new String[5];
		// The second segment starts writing at the count the first one returns, so both fill the
		// five slots in sequence.
		int count = decodeSegment("", '\u0018', 99, result, 0);
		decodeSegment("", '\u0011', 103, result, count);
		return result;
	}

	// Each chunk is followed by a character holding the length of the next chunk.
	private static int decodeSegment(String data, int firstLength, int key, String[] result, int count) {
		int position = 0;
		int length = firstLength;
		while (true) {
			// Math.min clamps both bounds, so a final chunk shorter than its announced length is
			// cut at the end of data instead of throwing.
			result[count++] = decode(data.substring(Math.min(position, data.length()), Math.min(position + length, data.length())), key);
			position += length;
			if (position >= data.length()) {
				return count;
			}
			length = data.charAt(position);
			position++;
		}
	}

	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 8;
					break;
				case 1:
					mask = 90;
					break;
				case 2:
					mask = 67;
					break;
				case 3:
					mask = 37;
					break;
				case 4:
					mask = 117;
					break;
				case 5:
					mask = 124;
					break;
				default:
					mask = 23;
					break;
			}
			// The key combines with a mask that cycles every seven characters; for key 99 at index
			// 0, the XOR value is 99 ^ 8 = 107.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
}
