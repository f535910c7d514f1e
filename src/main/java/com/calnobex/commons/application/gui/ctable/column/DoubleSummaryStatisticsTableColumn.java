/*
 * Types a calculated column as DoubleSummaryStatistics with NUMBER alignment. The renderer's
 * format gives its text, and sorting ranks rows by each statistics' average.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.gui.ctable.renderer.DoubleSummaryStatisticsTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.DoubleSummaryStatistics;

/**
 * A calculated column of value statistics, sorted and copied by their average.
 */
public abstract class DoubleSummaryStatisticsTableColumn<T> extends CalculatedTableColumn<T, DoubleSummaryStatistics> {

    protected DoubleSummaryStatisticsTableColumn(StringKey name, String identifier) {
        super(name, identifier, ColumnType.NUMBER);
    }

    @Override
    public Class<DoubleSummaryStatistics> getColumnClass() {
        return DoubleSummaryStatistics.class;
    }

    @Override
    public int compare(DoubleSummaryStatistics value1, DoubleSummaryStatistics value2) {
        // A null on either side goes to the inherited comparison, which puts null first and treats
        // two nulls as equal, so getAverage is never called on null.
        if (value1 == null || value2 == null) {
            return super.compare(value1, value2);
        }
        // An empty statistics averages 0.0, so it ranks like a zero average.
        return Double.compare(value1.getAverage(), value2.getAverage());
    }

    @Override
    protected String toString(DoubleSummaryStatistics value) {
        return DoubleSummaryStatisticsTableCellRenderer.format(value);
    }
}
