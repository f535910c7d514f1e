package com.calnobex.commons.gui;

/**
 * Marks a renderer that draws URLs, so tree tables can use it for their URL column.
 */
public interface URLTreeCellRenderer {
}
