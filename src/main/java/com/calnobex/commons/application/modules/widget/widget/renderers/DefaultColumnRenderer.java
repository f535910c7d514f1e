package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.util.UnicodeURL;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;

/** Writes a cell's value as text: numbers formatted, other values escaped, missing ones marked. */
public class DefaultColumnRenderer implements HTMLRenderer {
    protected final DataFormatter formatter;

    public DefaultColumnRenderer(DataFormatter formatter) {
        this.formatter = formatter;
    }

    public DataFormatter getFormatter() {
        return formatter;
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        if (value == null) {
            return formatter.getHtmlNoData();
        }
        if (value instanceof Number) {
            return formatter.format((Number) value);
        }
        return DataFormatter.escape(value.toString());
    }

    /** The URL's text, in its Unicode form (the cell escapes it). */
    protected String formUrl(UnicodeURL url) {
        return url == null ? null : url.toUnicodeString();
    }

    /** The text of a cell whose value has not been found out yet. */
    protected String formNotYetCheckedString() {
        return formatter.getHtmlNoData();
    }

    /** The text of a cell whose value does not apply. */
    protected String formNAString() {
        return formatter.getHtmlNA();
    }
}
