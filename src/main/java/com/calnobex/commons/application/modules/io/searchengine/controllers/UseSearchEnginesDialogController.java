package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/** The dialog in which the search engines a project works with are chosen. */
public abstract class UseSearchEnginesDialogController extends OkCancelDialogController {

    protected UseSearchEnginesDialogController(Class<? extends UseSearchEnginesPanelController> panelControllerClass, String helpId) {
        super(panelControllerClass, new StringKey("Search Engines"), helpId);
    }
}
