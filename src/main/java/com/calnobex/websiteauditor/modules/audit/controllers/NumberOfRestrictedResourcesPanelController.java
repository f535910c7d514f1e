/*
 * Controller that supplies the restricted resources list view to the NumberOfPanelController base,
 * with raw PageContainer items.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.NumberOfRestrictedResourcesPanelView;

public class NumberOfRestrictedResourcesPanelController extends NumberOfPanelController<PageContainer> {

	/**
	 * Overrides the base class hook for the list details view; the view is wired to this
	 * controller.
	 */
	@Override
	protected AbstractListDetailsPanelView<PageContainer> createListDetailsView() {
		return new NumberOfRestrictedResourcesPanelView(this);
	}
}
