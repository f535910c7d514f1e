/*
 * Table column that shows how much of the table's keyword list a competitor covers, as a
 * percentage, and sorts by keyword count with traffic and optimization rate breaking ties. The
 * percentage uses the keyword list stored by CompetitorsTable.setData, so the table's data must be
 * set before the values mean anything. The same renderer instance formats both the text form and
 * the displayed cells.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.websiteauditor.data.api.ICompetitor;

class KeywordsIntersectionColumn extends CalculatedDoubleTypeTableColumn<ICompetitor> {

	/**
	 * Shared with CompetitorsTable, which installs this same instance as the column's cell
	 * renderer.
	 */
	final CompetitorsIntersectionTableCellRenderer intersectionRenderer;
	final SelectCompetitorsPanelView.CompetitorsTable competitorsTable;

	KeywordsIntersectionColumn(SelectCompetitorsPanelView.CompetitorsTable competitorsTable, StringKey key, IColumnType columnType,
			CompetitorsIntersectionTableCellRenderer renderer) {
		super(key, columnType);
		this.competitorsTable = competitorsTable;
		this.intersectionRenderer = renderer;
	}

	@Override
	public Double getValueAt(ICompetitor competitor) {
		// Both counts are passed to MathUtil.getPercent100: the table's keyword list size first,
		// then the competitor's own keyword count.
		return MathUtil.getPercent100(competitorsTable.keywords.size(), competitor.getKeywords().size());
	}

	@Override
	public int compareRecord(ICompetitor o1, ICompetitor o2) {
		int res = Integer.compare(o1.getKeywords().size(), o2.getKeywords().size());
		if (res == 0) {
			res = Long.compare(o1.getOrganicTraffic(), o2.getOrganicTraffic());
			if (res == 0) {
				res = Double.compare(o1.getOptimizationRate(), o2.getOptimizationRate());
			}
		}
		return res;
	}

	@Override
	protected String toString(Double value) {
		// Delegates to the shared renderer so the column's text matches the rendered cells.
		return intersectionRenderer.format(value);
	}
}
