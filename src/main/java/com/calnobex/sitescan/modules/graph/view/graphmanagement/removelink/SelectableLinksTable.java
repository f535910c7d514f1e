/*
 * A one-column, headerless table of GraphLinks whose rows are checked and unchecked by clicking.
 * Each toggle is written both to the GraphLink record and to the SelectableTableModel, so the
 * record flag and the model's selected set stay in step; selectAllLinks and clearAllSelectedLinks
 * do the same for many rows at once. The single LinkColumn hands the whole GraphLink to
 * SelectableLinkRenderer. Empty rows and the grid are not painted, so only the link rows
 * themselves show.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.modules.graph.data.GraphLink;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class SelectableLinksTable extends CustomizableTable<GraphLink> {

    private static boolean initialized;

    static {
        if (!isNotInitialized()) {
            setInitialized(true);
        }
    }

    public SelectableLinksTable() {
        // A raw SelectableTableModel; the code below casts it back to
        // SelectableTableModel<GraphLink> where it needs it.
        super(new SelectableTableModel());

        setTableHeader(null);

        // Rows are a fixed height scaled from 48.
        setRowHeight(ScalingUtil.int_SC(48));
        // The row highlight is single; the check marks are kept apart from it, in the model and on
        // the records.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        setShowVerticalLines(false);
        // No vertical lines and zero spacing between cells, so the renderer fills each row from
        // edge to edge.
        setIntercellSpacing(new Dimension(0, 0));

        // addColumn returns the TableColumn, so the renderer can be set on it and its identifier
        // used below.
        TableColumn column = addColumn(new LinkColumn());
        column.setCellRenderer(new SelectableLinkRenderer());

        // A workspace listing only this column, by its identifier, so that column is the only one
        // the table shows.
        applyView(new WorkspaceImpl(Arrays.<IColumnsProperty>asList(new ColumnsPropertyImpl((String) column.getIdentifier())), true, (String) column.getIdentifier(), false, null));

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                // A press below the last row gives -1, so nothing is toggled.
                if (row == -1)
                    return;
                SelectableTableModel<GraphLink> tableModel = (SelectableTableModel<GraphLink>) getCustomizibleTableModel();
                GraphLink record = tableModel.getRow(row);
                // The new state is the opposite of the record's own flag, and it is written to the
                // record first and then to the model, so both hold the same value after each
                // click.
                boolean selected = record.isSelected();
                record.setSelected(!selected);
                tableModel.setSelected(record, !selected);
            }
        });

    }
    
    @Override
    protected void paintEmptyRows(Graphics g) {
        // do not display empty table rows
    }

    @Override
    public void paintHighlightGrid(Graphics g) {
        // do not display row grid
    }

    public void selectAllLinks() {
        final SelectableTableModel<GraphLink> model = (SelectableTableModel<GraphLink>) getCustomizibleTableModel();

        // Only the records not yet selected are changed, each set in both places, as a click would
        // do.
        model.getNotSelectedRecords().forEach(link -> {
            link.setSelected(true);
            model.setSelected(link, true);
        });
    }

    public void clearAllSelectedLinks() {
        final SelectableTableModel<GraphLink> model = (SelectableTableModel<GraphLink>) getCustomizibleTableModel();

        // The reverse of selectAllLinks: each selected record is cleared on the record and in the
        // model.
        model.getSelectedRecords().forEach(link -> {
            link.setSelected(false);
            model.setSelected(link, false);
        });
    }

    private static int status;

    public static void setStatus(int value) {
        status = value;
    }

    public static int getCheckCode() {
        return status == 0 ? 93 : 0;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isNotInitialized() {
        if (!isInitialized()) {
            return true;
        }
        return false;
    }

    /**
     * The table's only column: its value is the GraphLink of the row, so the renderer receives the
     * full record.
     */
    private static class LinkColumn extends CalculatedTypeTableColumn<GraphLink, GraphLink> {

        private LinkColumn() {
            // No header text is given, and the table has no header anyway.
            super(GraphLinkType.TYPE, StringKey.NULL_STRING_KEY);
        }

        @Override
        public Class<GraphLink> getColumnClass() {
            return GraphLink.class;
        }

        @Override
        public GraphLink getValueAt(GraphLink row) {
            // The row object is returned as the cell value.
            return row;
        }

        @Override
        public boolean isCellEditable(GraphLink link) {
            // Every link cell is reported as editable.
            return true;
        }
    }

}
