/*
 * Builds the all-nodes details screen by registering handlers at init that place the statistics
 * controller's container and the tab controller's container into their slots of the view.
 * refreshData is empty because the child controllers load their own data.
 */
package com.calnobex.sitescan.modules.graph.controller.allnodes;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.graph.view.allnodes.AllNodesDetailsPanelView;

public class AllNodesDetailsPanelController extends PanelController {

    private AllNodesDetailsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new AllNodesDetailsPanelView();
        return view;
    }

    @Override
    protected void initController() throws Exception {
        addChildContainerHandler(AllNodesStatisticsPanelController.class, c -> view.addGraphStatisticsContainer(c));
        addChildContainerHandler(AllNodesTabController.class, c -> view.addGraphNodesContainer(c));
    }

    @Override
    protected void refreshData() throws Exception {

    }
}
