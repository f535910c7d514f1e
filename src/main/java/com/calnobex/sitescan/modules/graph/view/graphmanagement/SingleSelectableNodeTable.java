/*
 * A SelectableNodesTable that keeps at most one page checked. On each mouse press, every checked
 * node other than the clicked one is unchecked, both in the table model and on the Node itself.
 * The clicked node is not touched here.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink.SelectableNodesTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A page table where at most one page is checked: checking a page unchecks the others. */
public class SingleSelectableNodeTable extends SelectableNodesTable {

    public SingleSelectableNodeTable() {
        addMouseListener(new MouseAdapter() {
            @Override
            @SuppressWarnings("unchecked")
            public void mousePressed(MouseEvent event) {
                int row = rowAtPoint(event.getPoint());
                // A press below the last row gives -1, so no row is changed.
                if (row == -1) {
                    return;
                }
                SelectableTableModel<Node> model = (SelectableTableModel<Node>) getCustomizibleTableModel();
                Node checked = model.getRow(row);
                for (Node node : model.getSelectedRecords()) {
                    // Nodes are compared by reference, so only the very object in the clicked row
                    // is skipped.
                    if (node != checked) {
                        model.setSelected(node, false);
                        node.setSelected(false);
                    }
                }
                // The renderer reads the Node flags, so a repaint is needed for the cleared check
                // marks to show.
                repaint();
            }
        });
    }
}
