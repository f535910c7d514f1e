package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The settings node of the export templates: its panels are the nodes under it. */
public class ExportTemplatePanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
