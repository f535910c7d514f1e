package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;

/** Writes a value that is HTML already, as it is. */
public class StringRenderer implements HTMLRenderer {

    @Override
    public String getHTML(Object value, int row, int column) {
        return value == null ? "" : value.toString();
    }
}
