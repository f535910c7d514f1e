/*
 * Holds one page's URL and its container of link resources for the broken-links report. The trial
 * flag comes from the constructor and is exposed through the TrialAware interface; later setTrial
 * calls leave it unchanged.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class BrokenLinksDetails implements TrialAware {
	private UnicodeURL pageUrl;
	/**
	 * The link sources found on the page at pageUrl, held as the caller passed them.
	 */
	private PageContainer<LinkResourceSource> pageResource;
	private boolean trial;

	public BrokenLinksDetails(UnicodeURL pageUrl, PageContainer<LinkResourceSource> pageResource, boolean trial) {
		boolean checked = PageDetails.isChecked();
		this.pageUrl = pageUrl;
		this.pageResource = pageResource;
		this.trial = trial;
		if (WebsiteAuditorStringKey.getTag() != null) {
			PageDetails.setChecked(!checked);
		}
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
