/*
 * Adds nothing to the shared composite operation panel. It gives the robots.txt fetch its own view
 * type and passes the controller straight to the parent.
 */
package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The progress of fetching the site's robots.txt.
 */
public class FetchRobotstxtCompositeOperationPanelView extends CompositeOperationPanelView {

    public FetchRobotstxtCompositeOperationPanelView(PanelController controller) {
        super(controller);
    }
}
