package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberFallOutsideDetailsTablePanelView;

public class NumberFallOutsidePanelController extends NumberOfPanelController<String> {
	@Override
	protected AbstractListDetailsPanelView<String> createDetailsPanel() {
		return new NumberFallOutsideDetailsTablePanelView(this);
	}
}
