/*
 * Plugs a details view for SmallFontTextInfo items into the inherited NumberOfPanelController
 * flow; the single override builds a NumberSmallFontDetailsTablePanelView bound to this
 * controller.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.SmallFontTextInfo;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfPanelController;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberSmallFontDetailsTablePanelView;

public class NumberSmallFontPanelController extends NumberOfPanelController<SmallFontTextInfo> {
	@Override
	protected AbstractListDetailsPanelView<SmallFontTextInfo> createListDetailsView() {
		return new NumberSmallFontDetailsTablePanelView(this);
	}	
}
