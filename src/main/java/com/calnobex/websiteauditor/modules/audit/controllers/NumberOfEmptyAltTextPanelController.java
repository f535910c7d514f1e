/*
 * Controller that supplies the empty alt text list view to the NumberOfPanelController base, with
 * Anchor items.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.onpage.result.Anchor;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.NumberOfEmptyAltTextPanelView;

public class NumberOfEmptyAltTextPanelController extends NumberOfPanelController<Anchor> {
	/**
	 * Overrides the base class hook for the list details view; the view is wired to this
	 * controller.
	 */
	@Override
	protected AbstractListDetailsPanelView<Anchor> createListDetailsView() {
		return new NumberOfEmptyAltTextPanelView(this);
	}
}
