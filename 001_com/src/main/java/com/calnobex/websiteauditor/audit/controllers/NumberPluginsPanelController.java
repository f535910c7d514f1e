package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberPluginsDetailsTablePanelView;

public class NumberPluginsPanelController extends NumberOfPanelController<UnicodeURL> {
	@Override
	protected AbstractListDetailsPanelView<UnicodeURL> createDetailsPanel() {
		return new NumberPluginsDetailsTablePanelView(this);
	}
}
