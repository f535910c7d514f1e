package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;

/** An empty panel: the card or tab shown while there is nothing to show. */
public class StubPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }
}
