/*
 * Table column for the number of ranking keywords a competitor has, as a long value. It formats
 * text through the SimpleDecimalTableCellRenderer instance that CompetitorsTable also installs as
 * the cell renderer. CompetitorsTable gives the column a header tooltip and shows it only when the
 * search engine is supported.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.SimpleDecimalTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class RankingKeywordsColumn extends CalculatedLongTypeTableColumn<ICompetitor> {

	/**
	 * Shared with the table as this column's cell renderer, so the text and the cells agree.
	 */
	final SimpleDecimalTableCellRenderer rankingKeywordsRenderer;
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	RankingKeywordsColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key, SimpleDecimalTableCellRenderer rankingKeywordsRenderer) {
		super(key);
		this.competitorsTable = competitorsTable;
		this.rankingKeywordsRenderer = rankingKeywordsRenderer;
	}

	@Override
	public Long getValueAt(ICompetitor competitor) {
		// Value taken directly from the competitor.
		return competitor.getRankingKeywords();
	}

	@Override
	protected String toString(Long value) {
		// Delegates to the shared renderer rather than formatting here.
		return rankingKeywordsRenderer.formatValue(value);
	}
}
