/*
 * Chooses between two wrapped renderers for each cell. The clickable renderer draws the row the
 * table marks as under the mouse, and also the selected rows when that option is on; the plain
 * renderer draws every other cell. The mouse row is read from a table client property, so the
 * choice follows whatever the table last stored there.
 */
package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the row under the mouse with the clickable renderer (a link) and every other row with the plain one.
 */
public class ApearingClickableTableCellRenderer implements IClickableTableCellRenderer {

    private final TableCellRenderer clickableRenderer;
    private final TableCellRenderer plainRenderer;
    private final boolean clickableWhenSelected;

    public ApearingClickableTableCellRenderer(TableCellRenderer clickableRenderer, TableCellRenderer plainRenderer) {
        this(clickableRenderer, plainRenderer, false);
    }

    /**
     * @param clickableWhenSelected whether selected rows show as clickable too, not only the row under the mouse
     */
    public ApearingClickableTableCellRenderer(TableCellRenderer clickableRenderer, TableCellRenderer plainRenderer, boolean clickableWhenSelected) {
        this.clickableRenderer = clickableRenderer;
        this.plainRenderer = plainRenderer;
        this.clickableWhenSelected = clickableWhenSelected;
    }

    public TableCellRenderer getClickableRenderer() {
        return clickableRenderer;
    }

    public TableCellRenderer getPlainRenderer() {
        return plainRenderer;
    }

    protected boolean isUnderMouse(JTable table, int row) {
        // A missing or non-Integer value counts as no row under the mouse; an Integer is unboxed
        // and compared with the given view row.
        Object rolloverRow = table.getClientProperty(AbstractCustomizableTable.ROLLOVER_ROW_PROPERTY);
        return rolloverRow instanceof Integer && (Integer) rolloverRow == row;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // For example, with the property holding 3, row 3 uses the clickable renderer, while row 5
        // uses it only if it is selected and clickableWhenSelected is true.
        TableCellRenderer renderer = isUnderMouse(table, row) || (clickableWhenSelected && isSelected) ? clickableRenderer : plainRenderer;
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
