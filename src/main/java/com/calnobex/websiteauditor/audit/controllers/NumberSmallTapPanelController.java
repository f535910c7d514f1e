/*
 * Plugs a details view for SmallTapTargetInfo items into the inherited NumberOfPanelController
 * flow; the single override builds a NumberSmallTapDetailsTablePanelView bound to this controller.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.SmallTapTargetInfo;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfPanelController;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberSmallTapDetailsTablePanelView;

public class NumberSmallTapPanelController extends NumberOfPanelController<SmallTapTargetInfo> {
	@Override
	protected AbstractListDetailsPanelView<SmallTapTargetInfo> createListDetailsView() {
		return new NumberSmallTapDetailsTablePanelView(this);
	}	
}
