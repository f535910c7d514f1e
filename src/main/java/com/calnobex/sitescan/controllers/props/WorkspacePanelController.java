package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The settings node of the workspaces (column sets) of the project's tables: its panels are the nodes under it. */
public class WorkspacePanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
