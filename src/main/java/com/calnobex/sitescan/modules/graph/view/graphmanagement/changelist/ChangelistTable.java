/*
 * Shows the graph's what-if changes as a one-column table without a header, one Change per row.
 * setChanges copies the given list into a private model and fires a full data change, and
 * getChanges returns that model list. Rows are tall and can be selected one at a time. Two
 * ChangelistCellEditorRenderer instances made with the same controller paint and edit the single
 * column. A cell can be edited only when its Change is a trial.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.changelist;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.sitescan.modules.graph.data.Change;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The site graph's change list: one row a what-if change, drawn (and, for its buy button, edited) by
 * {@link ChangelistCellEditorRenderer}.
 */
public class ChangelistTable extends JTable {

    private static int layoutFlag;
    private static int displayFlag = 1;

    /**
     * The model's list is replaced whole by setChanges, never changed in place here.
     */
    private final ChangesModel model = new ChangesModel();

    public ChangelistTable(ApplicationControllerImpl controller) {
        setModel(model);
        setTableHeader(null);
        // Row height is scaled from 96, which leaves room for the renderer's contents.
        setRowHeight(ScalingUtil.int_SC(96));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ChangelistCellEditorRenderer renderer = new ChangelistCellEditorRenderer(controller);
        getColumnModel().getColumn(0).setCellRenderer(renderer);
        // The editor is a second instance, separate from the renderer, so the component given out
        // for editing is not the one reused to paint other rows.
        getColumnModel().getColumn(0).setCellEditor(new ChangelistCellEditorRenderer(controller));
    }

    public void setChanges(List<Change> changes) {
        // Copied, so later changes to the caller's list do not reach the table without another
        // setChanges.
        model.changes = new ArrayList<>(changes);
        model.fireTableDataChanged();
    }

    public List<Change> getChanges() {
        // Returns the model's own list, not a copy.
        return model.changes;
    }

    public static int getLayoutFlag() {
        return layoutFlag;
    }

    public static int getDisplayFlag() {
        return displayFlag;
    }

    private static class ChangesModel extends AbstractTableModel {

        private List<Change> changes = new ArrayList<>();

        @Override
        public int getRowCount() {
            return changes.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // With a single column, the column index is ignored and the row's Change is the cell
            // value.
            return changes.get(row);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only trial changes are editable, so the editor is used only on those rows.
            return changes.get(row).isTrial();
        }
    }
}
