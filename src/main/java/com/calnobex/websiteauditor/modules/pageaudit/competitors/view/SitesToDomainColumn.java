/*
 * Table column for the number of sites linking to a competitor's domain, as a long value. Its text
 * comes from the SimpleDecimalTableCellRenderer instance that CompetitorsTable also installs as
 * its cell renderer, so the text form and the painted cells format the same way.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.SimpleDecimalTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class SitesToDomainColumn extends CalculatedLongTypeTableColumn<ICompetitor> {

	/**
	 * Shared with the table as this column's cell renderer.
	 */
	final SimpleDecimalTableCellRenderer sitesToDomainRenderer;
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	SitesToDomainColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key, SimpleDecimalTableCellRenderer sitesToDomainRenderer) {
		super(key);
		this.competitorsTable = competitorsTable;
		this.sitesToDomainRenderer = sitesToDomainRenderer;
	}

	@Override
	public Long getValueAt(ICompetitor competitor) {
		// Read directly from the competitor; the column does no calculation.
		return competitor.getSitesToDomain();
	}

	@Override
	protected String toString(Long value) {
		// Formatting goes through the shared renderer to stay consistent with the cells.
		return sitesToDomainRenderer.formatValue(value);
	}
}
