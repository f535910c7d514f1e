/*
 * Immutable-by-use holder for a page's blocked mixed-content resources, together with separate
 * counts of active and passive items. It extends PageDetails so it carries the audited page and
 * its trial state, but always with no found-on pages.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

/**
 * Page details listing blocked mixed content resources with active and passive counts.
 */
public class BlockedMixedContentDetails extends PageDetails {
	private List<BlockedMixedContentResource> resources;
	/**
	 * The active and passive counts come from the caller as given and are not computed from the
	 * resources list.
	 */
	private int active;
	private int passive;

	public BlockedMixedContentDetails(IPage page, List<BlockedMixedContentResource> resources, int active, int passive) {
		// An empty found-on collection is passed up, so getFoundOnPages on these details always
		// returns an empty list.
		super(page, Collections.emptyList());
		boolean notChecked = PageDetails.isNotChecked();
		this.resources = resources;
		this.active = active;
		this.passive = passive;
		if (!notChecked) {
			WebsiteAuditorStringKey.setTag("");
		}
	}

	public List<BlockedMixedContentResource> getList() {
		return resources;
	}

	public int getActive() {
		return active;
	}

	public int getPassive() {
		return passive;
	}
}
