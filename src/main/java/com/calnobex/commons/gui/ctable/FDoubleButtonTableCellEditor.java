/*
 * Turns clicks on the first two buttons of a button cell into calls of two abstract handlers. When
 * editing starts, the table calls getTableCellEditorComponent, which records the table, value, row
 * and column in fields. The button listeners installed in the constructor read those fields when a
 * click comes, so a click refers to the cell last handed to the editor.
 */
package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.event.CellClickEvent;

import java.awt.Component;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a cell with two buttons (see {@link MultiButtonTableCellRenderer}): a click on the first
 * or the second button is handed to {@link #firstActionPerformed} or {@link #secondActionPerformed}
 * with the cell's row and column; the value itself is not changed.
 */
public abstract class FDoubleButtonTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final MultiButtonTableCellRenderer<?> component;
    private JTable table;
    private Object value;
    private int row = -1;
    private int column = -1;

    protected FDoubleButtonTableCellEditor(Function<TableCellEditor, MultiButtonTableCellRenderer> componentFactory) {
        // The factory receives this editor, so the component can be built around it.
        component = componentFactory.apply(this);
        List<JButton> buttons = component.getButtons();
        // Buttons after the second get no listener here; with fewer than two buttons, only the
        // ones present are wired.
        if (buttons.size() > 0) {
            buttons.get(0).addActionListener(e -> {
                CellClickEvent event = new CellClickEvent(table, buttons.get(0), e, row, column);
                // Ends the edit before the handler runs; JTable then stores getCellEditorValue,
                // the unchanged value, back into the model. The event was already built with the
                // row and column as they stood at the click.
                stopCellEditing();
                firstActionPerformed(event);
            });
        }
        if (buttons.size() > 1) {
            buttons.get(1).addActionListener(e -> {
                CellClickEvent event = new CellClickEvent(table, buttons.get(1), e, row, column);
                stopCellEditing();
                secondActionPerformed(event);
            });
        }
    }

    public abstract void firstActionPerformed(CellClickEvent cellClickEvent);

    public abstract void secondActionPerformed(CellClickEvent cellClickEvent);

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.value = value;
        this.row = row;
        this.column = column;
        // Painted as selected and focused, so the edited cell shows selection colors.
        return component.getTableCellRendererComponent(table, value, true, true, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        // The value given when editing started, so ending the edit leaves the cell's value
        // unchanged.
        return value;
    }
}
