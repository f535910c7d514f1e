/*
 * Table column for the number of sites linking to a competitor's page, as a long value. It formats
 * text with the SimpleDecimalTableCellRenderer instance that CompetitorsTable installs as the same
 * column's cell renderer, so text and cells agree.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.SimpleDecimalTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class SitesToPageColumn extends CalculatedLongTypeTableColumn<ICompetitor> {

	/**
	 * Same renderer instance the table uses to paint these cells.
	 */
	final SimpleDecimalTableCellRenderer sitesToPageRenderer;
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	SitesToPageColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key, SimpleDecimalTableCellRenderer sitesToPageRenderer) {
		super(key);
		this.competitorsTable = competitorsTable;
		this.sitesToPageRenderer = sitesToPageRenderer;
	}

	@Override
	public Long getValueAt(ICompetitor competitor) {
		// Value taken directly from the competitor.
		return competitor.getSitesToPage();
	}

	@Override
	protected String toString(Long value) {
		// Delegates to the shared renderer instead of formatting here.
		return sitesToPageRenderer.formatValue(value);
	}
}
