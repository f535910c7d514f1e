package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The application settings node of the search engines' API keys. The program's API key settings
 * ({@code SearchEnginesAPIKeys}) hold no keys of their own, so the node has no fields.
 */
public class EditSearchEnginesSettingsPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
