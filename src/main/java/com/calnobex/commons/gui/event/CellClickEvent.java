/*
 * Describes one click on a table cell. The table is the event source, and the event also holds the
 * component clicked, the underlying action event and the cell's row and column, all fixed when it
 * is built.
 */
package com.calnobex.commons.gui.event;

import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * A click on a clickable cell of a table.
 */
public class CellClickEvent extends EventObject {

    private final JComponent component;
    private final ActionEvent actionEvent;
    private final int row;
    private final int column;

    public CellClickEvent(JTable table, JComponent component, ActionEvent actionEvent, int row, int column) {
        super(table);
        this.component = component;
        this.actionEvent = actionEvent;
        this.row = row;
        this.column = column;
    }

    /**
     * The cast cannot fail, because the only constructor passes a JTable to super as the source.
     */
    public JTable getTable() {
        return (JTable) getSource();
    }

    public JComponent getComponent() {
        return component;
    }

    public ActionEvent getActionEvent() {
        return actionEvent;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
