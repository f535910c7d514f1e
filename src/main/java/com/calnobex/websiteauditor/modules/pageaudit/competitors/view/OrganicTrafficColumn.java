/*
 * Table column for a competitor's organic traffic as a long value. Text is produced by the same
 * SimpleDecimalTableCellRenderer instance that CompetitorsTable installs as the column's cell
 * renderer, so text and cells format alike. CompetitorsTable shows this column only for supported
 * search engines.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.SimpleDecimalTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class OrganicTrafficColumn extends CalculatedLongTypeTableColumn<ICompetitor> {

	/**
	 * Same instance the table uses to paint these cells.
	 */
	final SimpleDecimalTableCellRenderer organicTrafficRenderer;
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	OrganicTrafficColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key, SimpleDecimalTableCellRenderer organicTrafficRenderer) {
		super(key);
		this.competitorsTable = competitorsTable;
		this.organicTrafficRenderer = organicTrafficRenderer;
	}

	@Override
	public Long getValueAt(ICompetitor record) {
		// Read directly from the competitor; the column does no calculation.
		return record.getOrganicTraffic();
	}

	@Override
	protected String toString(Long value) {
		// Formatting is delegated to the shared renderer, keeping the text form consistent with
		// what the cells show.
		return organicTrafficRenderer.formatValue(value);
	}
}
