package com.calnobex.sitescan.data.audit.details;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IPage;

/**
 * Exactly one of imageUrl and noUrl is set, depending on the constructor used.
 */
public class EmptyAltTextsDetails implements TrialAware {
	private IPage page;
	private final UnicodeURL imageUrl;
	private final String noUrl;

	public EmptyAltTextsDetails(IPage page, UnicodeURL imageUrl) {
		this.page = page;
		this.imageUrl = imageUrl;
		this.noUrl = null;
	}

	public EmptyAltTextsDetails(IPage page, String noUrl) {
		this.page = page;
		this.imageUrl = null;
		this.noUrl = noUrl;
	}

	public IPage getPage() {
		return page;
	}

	public UnicodeURL getImageUrl() {
		return imageUrl;
	}

	public String getNoUrl() {
		return noUrl;
	}

	@Override
	public boolean isTrial() {
		return page.isTrial();
	}

	/**
	 * Trial state comes from {@link #page}; setting it has no effect.
	 */
	public void setTrial(boolean trial) {
	}
}
