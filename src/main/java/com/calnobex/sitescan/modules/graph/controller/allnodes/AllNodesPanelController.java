/*
 * Fills the all-nodes table from the page node model and ties row selection to node selection in
 * the NodesPanelController base. refreshData builds one Node per filtered URL from its title, HTTP
 * status and trial flag, sorts the nodes and loads them into the table. It also reports how many
 * of the total URLs the filter hides.
 */
package com.calnobex.sitescan.modules.graph.controller.allnodes;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.controller.NodesPanelController;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.NodesPanelView;
import com.calnobex.sitescan.modules.graph.view.allnodes.AllNodesPanelView;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AllNodesPanelController extends NodesPanelController {

    private AllNodesPanelView nodesView;

    @Override
    protected NodesPanelView createNodesPanelView() {
        nodesView = new AllNodesPanelView(this);

        int i = AllNodesTabController.getTabIndex();
        // Ignores events whose value is still adjusting. A selected row selects its URL, then
        // returns when the tab code is 0 and otherwise falls through to deselectNode. With no row
        // selected, deselectNode runs.
        nodesView.getNodesTable().getSelectionModel().addListSelectionListener(event -> {
            int j = AllNodesTabController.getTabCode();
            if (!event.getValueIsAdjusting()) {
                Node node = nodesView.getNodesTable().getSelectedRowValue();
                if (node != null) {
                    selectNode(node.getUrl());

                    if (j == 0) {
                        return;
                    }
                }
                deselectNode();
            }
        });

        if (i == 0)
            WebsiteAuditorStringKey.setMarker("");

        return nodesView;
    }

    @Override
    protected void resetSelection() throws Exception {
        // Table selection is cleared before the base reset; if a row was selected, Swing notifies
        // the listener above.
        nodesView.getNodesTable().clearSelection();
        super.resetSelection();
    }

    @Override
    protected void refreshData() throws Exception {
        WebsiteAuditorProjectService projectService = getProjectService();
        // With no project loaded, the table keeps its current rows.
        if (projectService == null)
            return;

        GraphService graphService = projectService.getGraphService();
        PageNodeModel model = getPageNodeModel();

        Collection<UnicodeURL> filteredNodes = model.getFilteredUrls();

        // The stream is sorted twice: first by URL, then by Node's natural order. Stream sorting
        // is stable for ordered streams, so URL order breaks ties between nodes that compare
        // equal. Node must be Comparable, or the second sort throws ClassCastException.
        List<Node> nodes = filteredNodes
                .stream()
                .sorted(UnicodeURL::compareTo)
                .map(url -> createNode(graphService, model, url))
                .sorted()
                .collect(Collectors.toList());

        nodesView.getNodesTable().getCustomizibleTableModel().setData(nodes);

        Collection<UnicodeURL> totalNodes = model.getTotalUrls();
        // For example, 120 total URLs with 100 passing the filter gives a more-count of 20.
        nodesView.setMoreCount(totalNodes.size() - filteredNodes.size());

        // Called only after the table data and more-count are set.
        onDataRefreshed();
    }

    @NotNull
    private Node createNode(GraphService graphService, PageNodeModel model, UnicodeURL url) {
        // A URL with no title or no status code gets null in that field.
        return new Node(url,
                model.getTitleOptional(url).orElse(null),
                model.getHttpStatusCodeOptional(url).orElse(null),
                graphService.isTrial(url));
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        // Before createNodesPanelView has run, returns a fresh empty table rather than null.
        return nodesView != null ? nodesView.getNodesTable() : new CustomizableTable(new CustomizibleTableModel());
    }
}
