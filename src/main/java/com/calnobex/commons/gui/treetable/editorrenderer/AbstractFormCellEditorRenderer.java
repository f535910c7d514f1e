package com.calnobex.commons.gui.treetable.editorrenderer;


import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell drawn as a small form (labels and buttons) that is both the cell's renderer and its
 * editor: the editor shows the cell's buttons while the mouse is over it, and a click on one acts on
 * the cell's row.
 */
public abstract class AbstractFormCellEditorRenderer<T> extends AbstractPanelCellEditorRenderer implements TableCellRenderer, TableCellEditor {
    private final EventListenerList editorListeners = new EventListenerList();
    private JTable editingTable;
    private int editingRow = -1;
    private int editingColumn = -1;
    private T editingValue;

    protected AbstractFormCellEditorRenderer(String columnSpecs, String rowSpecs) {
        super(columnSpecs, rowSpecs);
    }

    /** Shows the value in the form's components. */
    protected abstract void setRendererValue(JTable table, T value, boolean isSelected, int row, int column);

    /** Shows or hides what the form shows only under the mouse (its buttons). */
    protected void upgradeMouseHover(boolean isVisibleColumn, boolean isVisibleRow, T value, boolean isMouseEntered) {
    }

    /**
     * Shows or hides what the form shows only on a selected or edited row (its buttons): by default the editor
     * shows them and the renderer hides them.
     */
    protected void upgradeMouseHover(JTable table, boolean isSelected, T value, boolean isRowSelected, int row, int column) {
        boolean editor = editingRow == row && editingTable == table && editingValue == value;
        upgradeMouseHover(editor, editor, value, editor);
    }

    /** Shows the value in the form and gives the component that draws the cell. */
    protected AbstractPanelCellEditorRenderer getTableCellComponent(JTable table, T value, boolean isSelected, int row, int column) {
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setRendererValue(table, value, isSelected, row, column);
        return this;
    }

    public AbstractButton getControlButton(int index) {
        return null;
    }

    public int getControlButtonCount() {
        return 0;
    }

    protected AbstractButton countControlButton(int index, AbstractButton... buttons) {
        return index >= 0 && index < buttons.length ? buttons[index] : null;
    }

    /** Runs the listener on the edited cell when the button is clicked, and ends the editing. */
    protected void addButtonActionListener(AbstractButton button, CellButtonActionListener listener) {
        addButtonActionListener(button, listener, true);
    }

    /** Runs the listener on the edited cell when the button is clicked, then ends the editing where asked. */
    protected void addButtonActionListener(AbstractButton button, CellButtonActionListener listener, boolean stopEditing) {
        button.addActionListener((ActionEvent e) -> {
            JTable table = editingTable;
            int row = editingRow;
            int column = editingColumn;
            if (stopEditing) {
                stopCellEditing();
            }
            if (table != null && row >= 0) {
                listener.actionPerformed(e, table, row, column);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = getTableCellComponent(table, (T) value, isSelected, row, column);
        upgradeMouseHover(table, isSelected, (T) value, isRowSelected(table, row), row, column);
        return component;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editingTable = table;
        editingRow = row;
        editingColumn = column;
        editingValue = (T) value;
        Component component = getTableCellComponent(table, (T) value, true, row, column);
        upgradeMouseHover(table, true, (T) value, true, row, column);
        return component;
    }

    @Override
    public Object getCellEditorValue() {
        return editingValue;
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        fireEditingEvent(true);
        return true;
    }

    @Override
    public void cancelCellEditing() {
        fireEditingEvent(false);
    }

    private void fireEditingEvent(boolean stopped) {
        ChangeEvent event = new ChangeEvent(this);
        for (CellEditorListener listener : editorListeners.getListeners(CellEditorListener.class)) {
            if (stopped) {
                listener.editingStopped(event);
            } else {
                listener.editingCanceled(event);
            }
        }
    }

    @Override
    public void addCellEditorListener(CellEditorListener listener) {
        editorListeners.add(CellEditorListener.class, listener);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener listener) {
        editorListeners.remove(CellEditorListener.class, listener);
    }
}
