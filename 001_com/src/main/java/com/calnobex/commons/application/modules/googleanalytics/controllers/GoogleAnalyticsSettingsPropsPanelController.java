package com.calnobex.commons.application.modules.googleanalytics.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The project settings node of the analytics account. The analytics service can't be reached from here and
 * no account is signed in, so the node has no fields.
 */
public class GoogleAnalyticsSettingsPropsPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
