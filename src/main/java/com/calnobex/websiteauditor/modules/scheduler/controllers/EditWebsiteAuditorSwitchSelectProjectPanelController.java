/*
 * Hosts the select-project card in a BorderLayout panel: createView builds the panel, and the
 * handler registered in initController adds the child card to it. refreshData does nothing.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

public class EditWebsiteAuditorSwitchSelectProjectPanelController extends PanelController {

    private LocalizedPanel panel;

    @Override
    protected void initController() {
        // The lambda reads the panel field when a child is added, so createView must have set it
        // by then.
        addChildContainerHandler(EditWebsiteAuditorScheduledSelectProjectCardController.class, (type) -> panel.add(type));
    }

    @Override
    protected LocalizedPanel createView() {
        panel = new LocalizedPanel(new BorderLayout());
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {

    }
}
