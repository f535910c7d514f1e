package com.calnobex.commons.gui;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * A cell renderer that gives its cells a tooltip.
 */
public interface TooltipTableCellRenderer {

    /**
     * @param column the view column of the cell
     * @return the tooltip of the cell, or null for none
     */
    String getTooltip(JTable table, JComponent defaultRendererComponent, int column, Object value);
}
