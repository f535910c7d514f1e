/*
 * Supplies the UncompressedResource details view for the inherited NumberOfPanelController flow.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.UncompressedResource;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfPanelController;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberUncompressedImagePanelView;

public class NumberUncompressedImagePanelController extends NumberOfPanelController<UncompressedResource> {
	 protected AbstractListDetailsPanelView<UncompressedResource> createListDetailsView() {
	        return new NumberUncompressedImagePanelView(this);
	    }
}
