/*
 * Supplies the UncachableResource details view for the inherited NumberOfPanelController flow.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.UncachableResource;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfPanelController;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberUncachableResourceTablePanelView;

public class NumberUncachableResourcePanelController extends NumberOfPanelController<UncachableResource> {
	 protected AbstractListDetailsPanelView<UncachableResource> createListDetailsView() {
	        return new NumberUncachableResourceTablePanelView(this);
	    }
}
