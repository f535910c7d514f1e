package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;

public class PercentTableColumn extends FieldTableColumn {

	public PercentTableColumn(TypifiedField field, StringKey header, boolean modifiable) {
		super(field, header, modifiable);
	}

	public PercentTableColumn(TypifiedField field, StringKey header) {
		this(field, header, false);
	}
	/**
	 * Convert a object to string for copy clipboard
	 *
	 * @param value convert object
	 * @return string representation of object
	 */
	@Override
	public String toClipboard(Object value) {
		return PercentCellRenderer.format((Number) value, false);
	};
}
