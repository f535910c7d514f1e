package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/**
 * A column of an HTML table of records.
 *
 * @param <Record> the rows' type
 * @param <T>      the cells' value type
 */
public interface IHTMLColumn<Record, T> {
    /** How wide the column is drawn, in units of the narrowest. */
    enum Size {
        X1,
        X2
    }

    enum Align {
        LEFT,
        CENTER,
        RIGHT
    }

    WidgetColumn getColumn();

    String getHTML(Record record, int row, int column);

    int compareRecord(Record first, Record second);

    Size getSize();

    Align getAlign();
}
