/*
 * A table column showing each row's URL, editable in every row, whose text form is the URL's
 * Unicode string.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;

class HreflangUrlColumn extends CalculatedUnicodeUrlTypeTableColumn<LocalizationHreflangView> {

	final HreflangTable table;

	HreflangUrlColumn(HreflangTable table, StringKey col, String name) {
		super(col, name);
		this.table = table;
	}

	@Override
	public UnicodeURL getValueAt(LocalizationHreflangView rowObject) {
		return rowObject.getUrl();
	}

	@Override
	public boolean isCellEditable(LocalizationHreflangView rowObject) {
		return true;
	}

	/**
	 * Requires getUrl to be non-null, since toUnicodeString is called on its result.
	 */
	@Override
	public String convertToString(LocalizationHreflangView rowObject) {
		return rowObject.getUrl().toUnicodeString();
	}
}
