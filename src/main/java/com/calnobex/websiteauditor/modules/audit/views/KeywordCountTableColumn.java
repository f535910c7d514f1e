/*
 * Defines an abstract table column for rows of type T whose cell value is a KeywordCount,
 * registered as a number column, so that copying a cell yields one formatted number.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.data.types.KeywordCountType;

public abstract class KeywordCountTableColumn<T> extends CalculatedTypeTableColumn<T, KeywordCount> {
	
	public KeywordCountTableColumn(StringKey columnName, String title) {
		super(KeywordCountType.TYPE, columnName, title, ColumnType.NUMBER);
	}

	@Override
	public String convertToClipboardString(T modelRow) {
		KeywordCount count = getValueAt(modelRow);
		// Only the total from getAll goes to the clipboard, not the exact or broad parts, and it
		// uses the same number format the cell renderer shows.
		return FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(Math.round(count.getAll()));
	}

}
