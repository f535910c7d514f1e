/*
 * Builds the graph's page list: a NodesTable made with the given controller, wrapped in a
 * borderless scroll pane and laid into the second row of the form that NodesPanelView sets up with
 * the "more pages" key. The table is handed out through a getter so other code can fill it and
 * listen to it.
 */
package com.calnobex.sitescan.modules.graph.view.allnodes;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.graph.view.NodesPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/** The list of the pages the graph shows, under its quick search. */
public class AllNodesPanelView extends NodesPanelView {

    private final NodesTable nodesTable;

    public AllNodesPanelView(Controller controller) {
        super(new WebsiteAuditorStringKey("more pages"));
        nodesTable = new NodesTable(controller);
        JScrollPane scrollPane = new JScrollPane(nodesTable);
        // An empty border keeps the scroll pane from drawing its own frame around the table.
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // Column 1, row 2 of the parent form's layout, reached through the inherited cc
        // constraints.
        add(scrollPane, cc.xy(1, 2));
    }

    public NodesTable getNodesTable() {
        return nodesTable;
    }
}
