package com.calnobex.commons.application.modules.events;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The project settings node of the project's events. The program's project data holds no events of its own,
 * so the node has no fields.
 */
public class ManageEventsPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
