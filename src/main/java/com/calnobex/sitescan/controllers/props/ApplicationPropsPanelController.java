package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The top node of the application's settings: its panels are the nodes under it. */
public class ApplicationPropsPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
