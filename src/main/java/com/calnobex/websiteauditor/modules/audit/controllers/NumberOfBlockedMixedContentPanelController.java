/*
 * Controller that supplies the blocked mixed content list view to the NumberOfPanelController
 * base, typed to BlockedMixedContentResource items.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.NumberOfBlockedMixedContentPanelView;

public class NumberOfBlockedMixedContentPanelController extends NumberOfPanelController<BlockedMixedContentResource> {
	/**
	 * Overrides the base class hook that builds the list details view; the view is wired to this
	 * controller.
	 */
	@Override
	protected AbstractListDetailsPanelView<BlockedMixedContentResource> createListDetailsView() {
		return new NumberOfBlockedMixedContentPanelView(this);
	}
}
