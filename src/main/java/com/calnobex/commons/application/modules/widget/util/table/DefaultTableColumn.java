package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

import java.util.Comparator;

/**
 * A table column that takes its value out of each record with an extractor, orders records by it
 * with a comparator and writes it with a renderer (the base renderer, or a default one, where none
 * is given).
 */
public class DefaultTableColumn<Record, T> implements IHTMLColumn<Record, T> {
    private final WidgetColumn column;
    private final Extractor<T, Record> extractor;
    private final Comparator<T> comparator;
    private final HTMLRenderer renderer;
    private Size size = Size.X1;
    private Align align = Align.LEFT;

    public DefaultTableColumn(DataFormatter formatter, WidgetColumn column, Extractor<T, Record> extractor,
                              Comparator<T> comparator, HTMLRenderer renderer, HTMLRenderer baseRenderer) {
        this.column = column;
        this.extractor = extractor;
        this.comparator = comparator;
        this.renderer = renderer != null ? renderer : baseRenderer != null ? baseRenderer : new DefaultColumnRenderer(formatter);
    }

    @Override
    public WidgetColumn getColumn() {
        return column;
    }

    @Override
    public String getHTML(Record record, int row, int columnIndex) {
        return renderer.getHTML(extractor.extract(record), row, columnIndex);
    }

    @Override
    public int compareRecord(Record first, Record second) {
        int result = comparator == null ? 0 : comparator.compare(extractor.extract(first), extractor.extract(second));
        return result != 0 ? result : compareAdditional(first, second);
    }

    /** Orders records whose values are equal; they stay as they are unless a subclass says otherwise. */
    protected int compareAdditional(Record first, Record second) {
        return 0;
    }

    @Override
    public Size getSize() {
        return size;
    }

    public DefaultTableColumn<Record, T> setSize(Size size) {
        this.size = size;
        return this;
    }

    @Override
    public Align getAlign() {
        return align;
    }

    public DefaultTableColumn<Record, T> setAlign(Align align) {
        this.align = align;
        return this;
    }
}
