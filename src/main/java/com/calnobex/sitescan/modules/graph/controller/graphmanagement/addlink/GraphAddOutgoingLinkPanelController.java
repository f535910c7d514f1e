/*
 * Supplies the outgoing-link view to GraphAddLinkPanelController, which provides all of the
 * panel's behaviour.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink.GraphAddLinkPanelView;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink.GraphAddOutgoingLinkPanelView;

public class GraphAddOutgoingLinkPanelController extends GraphAddLinkPanelController {

    public GraphAddOutgoingLinkPanelController() {
    }

    @Override
    protected GraphAddLinkPanelView createPanelView() {
        return new GraphAddOutgoingLinkPanelView();
    }

}
