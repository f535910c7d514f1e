/*
 * Controller that supplies the broken links list view to the NumberOfPanelController base, with
 * items that are page containers of link resource sources.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.NumberOfBrokenLinksPanelView;

public class NumberOfBrokenLinksPanelController extends NumberOfPanelController<PageContainer<LinkResourceSource>> {
	/**
	 * Overrides the base class hook that builds the list details view; the view is wired to this
	 * controller.
	 */
	@Override
	protected AbstractListDetailsPanelView<PageContainer<LinkResourceSource>> createListDetailsView() {
		return new NumberOfBrokenLinksPanelView(this);
	}
}
