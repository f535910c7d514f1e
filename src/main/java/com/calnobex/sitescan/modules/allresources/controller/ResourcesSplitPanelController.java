package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterSlaveSplitPanelController;
import com.calnobex.sitescan.data.providers.ResourceProvider;

/** The resources of the chosen type above, the chosen resource's details (found on pages, response) below. */
public class ResourcesSplitPanelController extends MasterSlaveSplitPanelController<ResourcesPanelController, ResourceDetailsTabController>
        implements ResourceProvider {

    public ResourcesSplitPanelController() {
        super(0.7D, 0, ResourcesPanelController.class, ResourceDetailsTabController.class);
    }

    @Override
    public ResourceWithFoundOnPages getResource() {
        return getMasterController().getSelectedResource();
    }
}
