package com.calnobex.commons.gui.renderer;

import javax.swing.table.TableCellRenderer;

/**
 * A renderer that draws a cell as something to click (a link or a button); the cell's editor acts on the click.
 */
public interface IClickableTableCellRenderer extends TableCellRenderer {

    /**
     * @return whether the value is drawn as something to click (an empty value is not)
     */
    default boolean isClickable(Object value) {
        return value != null;
    }
}
