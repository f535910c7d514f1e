/*
 * Makes a widget's table columns. The public create asks the mapper for the column's extractor and
 * passes it to the private generic create. That method binds the wildcard to a type T, so one
 * object can be both the column's extractor and its comparator.
 */
package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.extractor.IColumnExtractorMapper;

/** Makes the HTML table's columns of a widget, each reading its value with the extractor the mapper gives. */
public class DefaultTableColumnFactory<WC extends WidgetColumn, R> {
    private final DataFormatter formatter;
    private final IColumnExtractorMapper<WC, R> extractorMapper;

    public DefaultTableColumnFactory(DataFormatter formatter, IColumnExtractorMapper<WC, R> extractorMapper) {
        this.formatter = formatter;
        this.extractorMapper = extractorMapper;
    }

    public IHTMLColumn<R, ?> create(WC column, HTMLRenderer renderer) {
        return create(column, extractorMapper.getExtractor(column), renderer);
    }

    private <T> IHTMLColumn<R, T> create(WC column, ComparableExtractor<T, R> extractor, HTMLRenderer renderer) {
        // With a null renderer and a null base renderer, DefaultTableColumn builds a
        // DefaultColumnRenderer over the formatter.
        return new DefaultTableColumn<>(formatter, column, extractor, extractor, renderer, null);
    }
}
