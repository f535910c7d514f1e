/*
 * Checkbox column that marks which competitors are selected. The base SelectedTableColumn does the
 * work with the table it is given, and this class only turns sorting off.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class SelectColumn extends SelectedTableColumn<ICompetitor> {

	/**
	 * Owning table, kept for access; this class does not read it.
	 */
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	SelectColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey title, AbstractCustomizableTable table) {
		super(title, table);
		this.competitorsTable = competitorsTable;
	}

	/**
	 * Returns false, so the table never sorts rows by this checkbox column.
	 */
	public boolean isSortable() {
		return false;
	}
}
