/*
 * Maps each widget column to the DefaultTableColumn that extracts, compares and renders a record's
 * value, and hands these out through WidgetColumnStorage. A subclass declares its columns in
 * defineColumns by calling addColumn for each column it supports. The constructor runs
 * defineColumns after the formatter and default renderer are set, so addColumn can rely on both.
 */
package com.calnobex.auditcommon.report.util.table;

import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDefaultTableColumnMapper<Record, Column extends WidgetColumn> implements WidgetColumnStorage<Record, Column> {
    protected Map<Column, DefaultTableColumn<?, Record>> columnMap = new HashMap<>();
    private DefaultColumnRenderer defaultRenderer;
    protected DataFormatter formatter;

    public AbstractDefaultTableColumnMapper(DataFormatter formatter) {
        this.formatter = formatter;
        defaultRenderer = new DefaultColumnRenderer(formatter);
        // Runs from this constructor, so a subclass override runs before the subclass's own field
        // initializers and constructor body; it can only rely on the fields set above.
        defineColumns();
    }

    protected abstract void defineColumns();

    @SuppressWarnings("unchecked")
    protected <T> DefaultTableColumn<T, Record> addColumn(Column column, ComparableExtractor<T, Record> extractor, HTMLRenderer renderer) {
        // The extractor also serves as the comparator. A null renderer falls back to the default
        // renderer, which is passed again as the column's second renderer.
        DefaultTableColumn<T, Record> tableColumn = new DefaultTableColumn<T, Record>(formatter, column, extractor, extractor, renderer != null ? renderer : defaultRenderer, defaultRenderer);
        // Adding the same column twice replaces the earlier mapping.
        columnMap.put(column, tableColumn);
        return tableColumn;
    }

    @SuppressWarnings("unchecked")
    protected <T> DefaultTableColumn<T, Record> addColumn(Column column, Extractor<T, Record> extractor, Comparator<T> comparator, HTMLRenderer renderer) {
        DefaultTableColumn<T, Record> tableColumn = new DefaultTableColumn<T, Record>(formatter, column, extractor, comparator, renderer != null ? renderer : defaultRenderer, defaultRenderer);
        columnMap.put(column, tableColumn);
        return tableColumn;
    }

    @Override
    public IHTMLColumn<Record, ?> getHtmlTableColumn(Column widgetColumn) {
        // Null for a column that no addColumn call registered.
        return columnMap.get(widgetColumn);
    }

    public DataFormatter getFormatter() {
        return formatter;
    }
}
