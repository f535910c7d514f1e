/*
 * Splits the area into a filter chooser as master and a resources split panel as slave, and offers
 * the chooser's current selection as the resource filter.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterSlaveSplitPanelController;
import com.calnobex.sitescan.data.providers.ResourceFilterProvider;
import com.calnobex.websiteauditor.data.ResourceFilter;

public class AllResourcesSplitPanelController extends MasterSlaveSplitPanelController<ResourceFilterChooserPanelController, ResourcesSplitPanelController> implements ResourceFilterProvider {
    public AllResourcesSplitPanelController() {
        super(0.2D, 1, ResourceFilterChooserPanelController.class, ResourcesSplitPanelController.class);
    }

    protected void refreshData() {
    }

    @Override
    public ResourceFilter getResourceFilter() {
        // Reads the filter from the master on every call instead of keeping a copy.
        return ((ResourceFilterChooserPanelController)this.getMasterController()).getSelectedResourceFilter();
    }
}
