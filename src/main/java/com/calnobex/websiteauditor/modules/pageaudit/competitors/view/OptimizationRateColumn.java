/*
 * Table column for a competitor's optimization rate. It reads the value directly and formats its
 * text with the static formatter of OptimizationRateTableCellRenderer, the renderer that
 * CompetitorsTable installs for these cells.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.gui.renderer.OptimizationRateTableCellRenderer;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class OptimizationRateColumn extends CalculatedDoubleTypeTableColumn<ICompetitor> {

	/**
	 * Owning table, kept for access; this class does not read it.
	 */
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	OptimizationRateColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key) {
		super(key);
		this.competitorsTable = competitorsTable;
	}

	@Override
	public Double getValueAt(ICompetitor competitor) {
		// Returns the competitor's rate unchanged; the column does no calculation of its own.
		return competitor.getOptimizationRate();
	}

	@Override
	protected String toString(Double value) {
		return OptimizationRateTableCellRenderer.format(value);
	}
}
