/*
 * Plugs a String-item details view into the inherited NumberOfPanelController flow; the single
 * override builds a NumberFallOutsideDetailsTablePanelView bound to this controller.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfPanelController;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberFallOutsideDetailsTablePanelView;

public class NumberFallOutsidePanelController extends NumberOfPanelController<String> {
	@Override
	protected AbstractListDetailsPanelView<String> createListDetailsView() {
		return new NumberFallOutsideDetailsTablePanelView(this);
	}
}
