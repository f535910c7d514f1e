/*
 * Shows graph nodes in a headerless, single-column table whose one column paints and edits each
 * row through a node renderer wrapped in an upgrade-pages renderer that is given the controller.
 * The column is added first, and the view is then built from that column's identifier, so the view
 * names a column that already exists.
 */
package com.calnobex.sitescan.modules.graph.view.allnodes;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.NodeTableColumn;

import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumn;

public class NodesTable extends CustomizableTable<Node> {

    public NodesTable(Controller controller) {
        super(new CustomizibleTableModel());
        setTableHeader(null);
        // A transfer handler built with a null property offers no source actions, so rows cannot
        // be copied or dragged out of the table.
        setTransferHandler(new TransferHandler(null));
        // The 48-pixel row height goes through the scaling utility, so rows keep their proportion
        // on scaled displays.
        setRowHeight(ScalingUtil.int_SC(48));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableColumn nodeInfoColumn = addColumn(new NodeTableColumn(), new UpgradePagesTableCellEditorAndRenderer(controller,
                new NodeTableCellEditorRenderer(), new NodeTableCellEditorRenderer()));
        // The view lists just this one column, and the workspace is given the same identifier
        // again.
        List<IColumnsProperty> columnsProperties = Arrays.asList((IColumnsProperty)new ColumnsPropertyImpl((String)nodeInfoColumn.getIdentifier()));
        applyView(new WorkspaceImpl(columnsProperties, true, (String)nodeInfoColumn.getIdentifier(), false, null));
    }

}
