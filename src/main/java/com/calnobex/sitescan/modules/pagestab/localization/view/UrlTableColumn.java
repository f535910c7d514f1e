/*
 * Shows each LocalizationPageData row in a URL column whose cell value is the row object itself.
 * Sorting compares URLs through Util.compare, and text comes from the URL's Unicode string.
 * convertToString adds the description from LocalizationPageColumnEditorRenderer.formatDesc, while
 * clipboard text holds only the URL, and every cell reports itself editable.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;

class UrlTableColumn
	extends CalculatedTypeTableColumn<LocalizationPageData, LocalizationPageData> {
	final LocalizationPageDataTable table;

	UrlTableColumn(final LocalizationPageDataTable table, ElementalType type, StringKey displayName,
			String defaultColumnTooltipText, IColumnType columnType) {
		super(type, displayName, defaultColumnTooltipText, columnType);
		this.table = table;
	}

	public Class<LocalizationPageData> getColumnClass() {
		return LocalizationPageData.class;
	}

	@Override
	public LocalizationPageData getValueAt(LocalizationPageData retrievePageData) {
		// Returning the whole row lets the renderer and editor reach the URL and the description
		// together.
		return retrievePageData;
	}

	@Override
	public int compare(LocalizationPageData o1,
					   LocalizationPageData o2) {

		return Util.compare(o1.getUrl(), o2.getUrl());
	}

	@Override
	public boolean isCellEditable(LocalizationPageData localizationPageData) {
		return true;
	}

	@Override
	public String convertToClipboardString(LocalizationPageData httpValues) {
		return toString(httpValues);
	}

	@Override
	public String convertToString(LocalizationPageData httpValues) {
		return toString(httpValues) + " "
			+ LocalizationPageColumnEditorRenderer.formatDesc(httpValues);
	}

	@Override
	public String toString(LocalizationPageData addressable) {
		// getUrl must not return null, or this call and both string conversions that use it throw
		// NullPointerException.
		return addressable.getUrl().toUnicodeString();
	}
}
