/*
 * Displays pages in a customizable table with one column, the page URL field, whose header comes
 * from a localized string key; setPages replaces the table model's rows with the given page list.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.websiteauditor.data.Page;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PagesTable extends CustomizableTable<WebsiteAuditorPage> {
	private static final String URL_COLUMN_HEADER_KEY = decode("");
	
	public PagesTable() {
		super(new CustomizibleTableModel());
		// The third argument is the modifiable flag, so the URL column is created as modifiable.
		addColumn(new FieldTableColumn(Page.PAGE_URL_FIELD, new WebsiteAuditorStringKey(URL_COLUMN_HEADER_KEY), true));
	}
	
	public void setPages(WebsiteAuditorPageList pages) {
		getCustomizibleTableModel().setData(pages);
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with one of five fixed masks chosen by its index mod 5, so the
		// masks repeat every five characters; the result is interned so equal strings share one
		// instance.
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
				case 0:
					mask = 104;
					break;
				case 1:
					mask = 71;
					break;
				case 2:
					mask = 32;
					break;
				case 3:
					mask = 76;
					break;
				default:
					mask = 97;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}
}
