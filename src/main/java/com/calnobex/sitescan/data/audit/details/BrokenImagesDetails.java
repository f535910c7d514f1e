/*
 * Carries one page's URL and its container of image resources for the broken-images report. The
 * trial flag is fixed at construction and is what isTrial reports.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ImageResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;

public class BrokenImagesDetails implements TrialAware {
	private UnicodeURL pageUrl;
	private PageContainer<ImageResourceSource> pageResource;
	/**
	 * Stored once in the constructor and never changed afterwards.
	 */
	private boolean trial;

	public BrokenImagesDetails(UnicodeURL pageUrl, PageContainer<ImageResourceSource> pageResource, boolean trial) {
		this.pageUrl = pageUrl;
		this.pageResource = pageResource;
		this.trial = trial;
	}

	public UnicodeURL getPageUrl() {
		return pageUrl;
	}

	public PageContainer<ImageResourceSource> getPageResource() {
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
