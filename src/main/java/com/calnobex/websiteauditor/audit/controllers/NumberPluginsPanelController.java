/*
 * Plugs a details view for UnicodeURL items into the inherited NumberOfPanelController flow; the
 * single override builds a NumberPluginsDetailsTablePanelView bound to this controller.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfPanelController;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.audit.views.NumberPluginsDetailsTablePanelView;

public class NumberPluginsPanelController extends NumberOfPanelController<UnicodeURL> {
	@Override
	protected AbstractListDetailsPanelView<UnicodeURL> createListDetailsView() {
		return new NumberPluginsDetailsTablePanelView(this);
	}
}
