/*
 * Builds a detail tab area for the resource chosen in a master list, with one tab for the pages on
 * which the resource was found and one for its response headers. A content pane sits alongside the
 * tabs and shows the resource's URL, or a trial lock in its place. The tab controller loads no
 * data itself. A master change only marks its data stale, and the nested pane reads the current
 * resource from a ResourceProvider when it refreshes.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterChangeAware;
import com.calnobex.commons.application.gui.UrlLabelOrUpgradeLicencePaneController;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.sitescan.data.providers.ResourceProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourceDetailsTabController
		extends ButtonTypeTabController
		implements MasterChangeAware {
	/**
	 * Filled once by the static initializer when the class loads, so it is ready before the
	 * constructor's super call reads index 2; indices 1 and 0 key the two tabs.
	 */
	private static final String[] strings;
	public ResourceDetailsTabController() {
		super(strings[2]);
	}

	@Override
	protected void initController() throws Exception {
		// Tabs are registered in this order, found-on-pages before response headers.
		addTab(new WebsiteAuditorStringKey(strings[1]), ResourceFoundOnPagesPanelController.class);
		addTab(new WebsiteAuditorStringKey(strings[0]), ResponseHeaderPanelController.class);

		createContentController(RecourseUrlLabelOrUpgradeLicencePaneController.class, new ButtonTabView.DefaultContainerLayout());
	}

	@Override
	protected void viewCreated(TabView componentContainer) {
		// Only a 5-pixel top inset is added; the left, bottom and right edges get none.
		componentContainer.setBorder(BorderFactory_SC.emptyBorder_SC(5, 0, 0, 0));
	}

	@Override
	protected void refreshData() throws Exception {
	}

	@Override
	public void masterChanged() {
		// This does not reload anything at once; it marks the data stale so that refreshData runs
		// when the framework next refreshes.
		invalidateData();
	}

	public static class RecourseUrlLabelOrUpgradeLicencePaneController extends UrlLabelOrUpgradeLicencePaneController {

		@Override
		protected void refreshData() throws Exception {
			// The provider is required, but the resource it returns may still be null, for example
			// when nothing is selected.
			ResourceWithFoundOnPages resource = getNotNullProvider(ResourceProvider.class).getResource();
			if (resource != null) {
				view.enableLabel(true);

				// For a trial resource the URL is never set, so it is not exposed.
				if (resource.isTrial()) {
					view.closeForTrial(true);
				} else {
					view.closeForTrial(false);
					view.setUrl(resource.getResource().getUrl());
				}
			} else {
				// When there is no resource the label is disabled, and the URL shown before is
				// left untouched.
				view.enableLabel(false);
			}
		}
	}

	// Decodes the encoded string table: segments are XOR-masked, each one prefixed by its length
	static
	{
		String[] as = new String[3];
		int j = 0;
		String s = "";
		int length = s.length();
		int segmentLength = 40;
		int i1 = -1;
		while (true) {
			i1++;
			if (i1 + segmentLength > length) {
				break;
			}
			char[] ac = s.substring(i1, i1 + segmentLength).toCharArray();
			int l = 0;
			do {
				int mask;
				switch (l % 7) {
					case 0:
						mask = 64;
						break;
					case 1:
						mask = 45;
						break;
					case 2:
						mask = 82;
						break;
					case 3:
						mask = 79;
						break;
					case 4:
						mask = 95;
						break;
					case 5:
						mask = 91;
						break;
					default:
						mask = 87;
						break;
				}
				ac[l] ^= 10 ^ mask;
				l++;
			} while (l < ac.length);

			as[j++] = (new String(ac)).intern();
			i1 += segmentLength;
			if (i1 >= length) {
				break;
			}
			segmentLength = s.charAt(i1);
		}

		strings = as;
	}

}
