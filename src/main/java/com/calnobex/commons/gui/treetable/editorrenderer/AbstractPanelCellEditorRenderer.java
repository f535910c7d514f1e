package com.calnobex.commons.gui.treetable.editorrenderer;

import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.locale.LocalizedForm;

import javax.swing.JTable;

/** A panel that draws and edits table cells: it tells whether a cell's row is selected or under the mouse. */
public abstract class AbstractPanelCellEditorRenderer extends LocalizedForm {

    protected AbstractPanelCellEditorRenderer(String columnSpecs, String rowSpecs) {
        super(columnSpecs, rowSpecs, false);
    }

    /** @return whether the row is selected or being edited */
    protected boolean isRowSelected(JTable table, int row) {
        return table.isRowSelected(row) || (table.isEditing() && table.getEditingRow() == row);
    }

    /** @return whether the mouse is over the row (as a {@link TableTooltipManager} of the table last saw it) */
    protected boolean isRowHovered(JTable table, boolean isSelected, int row, int column) {
        Object hoverRow = table.getClientProperty(TableTooltipManager.HOVER_ROW_PROPERTY);
        return hoverRow instanceof Integer && (Integer) hoverRow == row;
    }
}
