package com.calnobex.commons.application.modules.widget.util.extractor;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** Gives the extractor that takes each column's value out of a row. */
public interface IColumnExtractorMapper<WC extends WidgetColumn, R> {

    ComparableExtractor<?, R> getExtractor(WC column);
}
