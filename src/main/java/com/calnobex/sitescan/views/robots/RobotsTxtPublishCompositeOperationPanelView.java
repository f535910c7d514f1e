package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The progress of publishing robots.txt (saving it or uploading it by FTP).
 */
public class RobotsTxtPublishCompositeOperationPanelView extends CompositeOperationPanelView {

    public RobotsTxtPublishCompositeOperationPanelView(PanelController controller) {
        super(controller);
    }
}
