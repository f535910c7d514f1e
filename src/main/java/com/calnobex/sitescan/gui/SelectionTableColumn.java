/*
 * Provides the checkbox column for selecting pages. It stores its owning table, blocks editing for
 * trial pages, and reports the column as not sortable.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

class SelectionTableColumn extends SelectedTableColumn<WebsiteAuditorPage> {
	final SelectPagesForSitemapTable table;

	SelectionTableColumn(SelectPagesForSitemapTable table, StringKey net, AbstractCustomizableTable cusstomTable) {
		super(net, cusstomTable);
		this.table = table;
	}

	/**
	 * Trial pages can't be ticked or unticked, because the cell is not editable for them.
	 */
	@Override
	public boolean isCellEditable(WebsiteAuditorPage row) {
		return !row.isTrial();
	}

	/**
	 * Always returns false, so the column can't be used for sorting.
	 */
	public boolean isSortable() {
		return false;
	}
}
