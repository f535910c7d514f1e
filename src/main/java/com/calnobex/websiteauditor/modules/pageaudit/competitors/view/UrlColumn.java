/*
 * Table column for a competitor's URL as a UnicodeURL. It reports every cell as editable, so the
 * SimpleOpenUrlRenderer that CompetitorsTable installs as both renderer and editor can act on the
 * cells.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class UrlColumn extends CalculatedUnicodeUrlTypeTableColumn<ICompetitor> {

	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	UrlColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key) {
		super(key);
		this.competitorsTable = competitorsTable;
	}

	@Override
	public UnicodeURL getValueAt(ICompetitor record) {
		// Returned as stored on the competitor.
		return record.getUrl();
	}

	@Override
	public boolean isCellEditable(ICompetitor record) {
		// Returns true for every row; Swing engages a column's cell editor only for editable
		// cells.
		return true;
	}
}
