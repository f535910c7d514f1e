/*
 * Table column that shows each custom search result's URL, typed as a URL column and sorted by the
 * URLs' own ordering. Its column id and title key come from a string table unpacked when the class
 * loads.
 */
package com.calnobex.sitescan.modules.customsearch.view.table;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.TypifiedTableColumn;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

class CustomSearchUrlColumn extends CustomizableTableColumn<CustomSearchResultItem, UnicodeURL> implements TypifiedTableColumn {
	private static final int[] MASK = {24, 14, 12, 77, 43, 65, 32};
	/**
	 * Unpacked once with key 16, and every instance shares the result.
	 */
	private static final String[] strings = unpack("", 3, 16);

	// Splits the packed constant into length-prefixed segments and unmasks each one.
	private static String[] unpack(String packed, int firstLength, int key) {
		List<String> result = new ArrayList<>();
		int length = firstLength;
		int position = 0;
		while (true) {
			if (position + length > packed.length()) {
				// If fewer than two strings were unpacked, toArray fills the given length-2 array
				// and sets the slot after the last string to null.
				return result.toArray(new String[2]);
			}
			char[] chars = packed.substring(position, position + length).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				// Each char is XORed with 16 ^ MASK[index % 7], so index 7 reuses MASK[0] and
				// gives 16 ^ 24 = 8.
				chars[index] = (char) (chars[index] ^ (key ^ MASK[index % 7]));
			}
			result.add(new String(chars).intern());
			position += length;
			if (position >= packed.length()) {
				return result.toArray(new String[2]);
			}
			length = packed.charAt(position);
			position++;
		}
	}

	CustomSearchUrlColumn() {
		// strings[1] is the localized title key, and strings[0] is the column identifier.
		super(new WebsiteAuditorStringKey(strings[1]), strings[0], ColumnType.URL);
	}

	public Class<UnicodeURL> getColumnClass() {
		return UnicodeURL.class;
	}

	public ElementalType getType() {
		return URLType.TYPE;
	}

	@Override
	public UnicodeURL getValueAt(CustomSearchResultItem item) {
		return item.getUrl();
	}

	@Override
	public int compare(UnicodeURL o1, UnicodeURL o2) {
		// Sorting follows UnicodeURL's natural order.
		return o1.compareTo(o2);
	}

	@Override
	public boolean isCellEditable(CustomSearchResultItem row) {
		// Any row that exists can be edited, and only a null row refuses editing.
		return row != null ;
	}
}
