/*
 * Wraps a DateFormat style and builds a date format in the default locale for it, used to format
 * dates and to make table renderers.
 */
package com.calnobex.commons.gui.util;

import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.TableCellRenderer;

/** The date formats of the program's tables, in the user's locale. */
public class DateFormatGetter {
    public static final DateFormatGetter DATE_FORMAT = new DateFormatGetter(DateFormat.MEDIUM);

    private final int style;

    private DateFormatGetter(int style) {
        this.style = style;
    }

    public DateFormat getDateFormat() {
        // A new DateFormat is built on each call, so no instance is shared between callers and a
        // changed default locale shows on the next call.
        return DateFormat.getDateInstance(style);
    }

    public String format(Date date) {
        return date == null ? "" : getDateFormat().format(date);
    }

    public TableCellRenderer createTableCellRenderer() {
        return SimpleDateFormatTableCellRenderer.createTableCellRenderer(this);
    }
}
