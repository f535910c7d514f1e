/*
 * Provides the sitemap last-modified column, whose text comes from the renderer's shared
 * formatValue, so the cell text and the column's toString output use the same date format and
 * placeholder texts.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

class LastModifiedTableColumn extends FieldTableColumn<WebsiteAuditorPage, Long> {
	final SelectPagesForSitemapTable table;

	LastModifiedTableColumn(SelectPagesForSitemapTable table, TypifiedField field, StringKey description) {
		super(field, description);
		this.table = table;
	}

	/**
	 * Delegates to the static formatter, so -1, -2 and -3 give the same placeholder strings as the
	 * rendered cell, and null gives an empty string.
	 */
	@Override
	protected String toString(Long value) {
		return SelectPagesForSitemapTable.LastModifiedTableCellRenderer.formatValue(value);
	}
}
