package com.calnobex.commons.gui.treetable.editorrenderer;

import java.util.function.Supplier;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Puts a cell component that both draws and edits (its buttons work under the mouse) on a column:
 * one instance draws the cells, another edits the cell under the mouse.
 */
public final class TableCellEditorRenderer {

    private TableCellEditorRenderer() {
    }

    public static <C extends TableCellRenderer & TableCellEditor> TableColumn install(TableColumn column, Supplier<C> factory) {
        column.setCellRenderer(factory.get());
        column.setCellEditor(factory.get());
        return column;
    }
}
