package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a clickable column: its cells are never edited, a click on one calls
 * {@link #actionPerformed(JTable, ActionEvent, int, int)} (the customizable table passes clicks on).
 */
public abstract class ClickableTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private IClickableTableCellRenderer clickableRenderer;

    protected abstract IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor);

    /**
     * Acts on a click on the cell at the given view row and column.
     */
    public abstract void actionPerformed(JTable table, ActionEvent e, int row, int column);

    public IClickableTableCellRenderer getClickableRenderer() {
        if (clickableRenderer == null) {
            clickableRenderer = createClickableTableCellRenderer(this);
        }
        return clickableRenderer;
    }

    /**
     * Calls the action where the clicked cell shows something to click.
     */
    public void cellClicked(JTable table, Component source, int row, int column) {
        Object value = table.getValueAt(row, column);
        if (getClickableRenderer().isClickable(value)) {
            actionPerformed(table, new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null), row, column);
        }
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return false;
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return getClickableRenderer().getTableCellRendererComponent(table, value, true, true, row, column);
    }
}
