/*
 * Holds one page's URL and its container of dofollow external link resources. The trial flag is
 * supplied at construction and is reported through TrialAware.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;

public class DofollowExternalLinksDetails implements TrialAware {

	private final UnicodeURL pageUrl;
	private final PageContainer<LinkResourceSource> pageResource;
	/**
	 * All fields are final, so after construction only the referenced objects themselves could
	 * change.
	 */
	private final boolean trial;

	public DofollowExternalLinksDetails(UnicodeURL pageUrl, PageContainer<LinkResourceSource> pageResource, boolean trial) {
		this.pageUrl = pageUrl;
		this.pageResource = pageResource;
		this.trial = trial;
	}

	public UnicodeURL getPageUrl() {
		return pageUrl;
	}

	public PageContainer<LinkResourceSource> getPageResource() {
		return pageResource;
	}

	@Override
	public boolean isTrial() {
		return trial;
	}

	/**
	 * Trial state is fixed at construction; setting it has no effect.
	 */
	public void setTrial(boolean trial) {
	}
}
