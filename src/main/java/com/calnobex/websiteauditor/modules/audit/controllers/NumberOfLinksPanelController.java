/*
 * Controller that supplies the links list view to the NumberOfPanelController base, with items
 * that are page containers of link resource sources.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.NumberOfLinksPanelView;

public class NumberOfLinksPanelController extends NumberOfPanelController<PageContainer<LinkResourceSource>> {

	/**
	 * Overrides the base class hook for the list details view; the view is wired to this
	 * controller.
	 */
	@Override
	protected AbstractListDetailsPanelView<PageContainer<LinkResourceSource>> createListDetailsView() {
		return new NumberOfLinksPanelView(this);
	}
}
