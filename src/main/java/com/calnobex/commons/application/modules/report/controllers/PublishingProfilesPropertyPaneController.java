package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The application settings node of the report publishing profiles. The cloud and upload services the
 * profiles publish to can't be had here and the settings hold no profiles, so the node has no fields.
 */
public class PublishingProfilesPropertyPaneController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
