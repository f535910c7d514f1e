package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.UncachableResource;
import com.calnobex.websiteauditor.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberUncachableResourceTablePanelView;

public class NumberUncachableResourcePanelController extends NumberOfPanelController<UncachableResource> {
	 protected AbstractListDetailsPanelView<UncachableResource> createDetailsPanel() {
	        return new NumberUncachableResourceTablePanelView(this);
	    }
}
