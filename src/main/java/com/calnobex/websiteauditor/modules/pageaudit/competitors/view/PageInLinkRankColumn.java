/*
 * Table column for a competitor's page in-link rank as an integer. Its text form comes from the
 * static formatter of BlexPageRankTableCellRenderer, the same renderer type that CompetitorsTable
 * installs on it.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.BlexPageRankTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class PageInLinkRankColumn extends CalculatedIntegerTypeTableColumn<ICompetitor> {

	/**
	 * Owning table, kept for access; this class does not read it.
	 */
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	PageInLinkRankColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key) {
		super(key);
		this.competitorsTable = competitorsTable;
	}

	@Override
	public Integer getValueAt(ICompetitor competitor) {
		// Read directly from the competitor without any calculation.
		return competitor.getPageInLinkRank();
	}

	@Override
	protected String toString(Integer value) {
		return BlexPageRankTableCellRenderer.formatValueInt(value);
	}
}
