package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;

/** A notes (or tags) cell: the text escaped, its line breaks kept; empty where there is none. */
public class NotesRenderer implements HTMLRenderer {

    @Override
    public String getHTML(Object value, int row, int column) {
        return value == null ? "" : DataFormatter.escape(value.toString()).replace("\n", "<br>");
    }
}
