package com.calnobex.commons.application.modules.widget.util.table;

/** Writes one cell's value as HTML. */
@FunctionalInterface
public interface HTMLRenderer {
    String getHTML(Object value, int row, int column);
}
