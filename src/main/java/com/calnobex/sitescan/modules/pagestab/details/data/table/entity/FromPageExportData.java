/*
 * Pairs a source page URL with the page container it links to, so export columns can read the
 * source, the target URL and the trial state of one link row. The target URL and the trial state
 * are both read from the container, and setTrial discards its argument.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.entity;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class FromPageExportData implements TrialAware {

	private PageContainer<LinkResourceSource> container;
	private UnicodeURL sourceUrl;

	public FromPageExportData(UnicodeURL sourceUrl, PageContainer<LinkResourceSource> container) {
		String[] decodedStrings = ToPageData.getDecodedStrings();
		this.sourceUrl = sourceUrl;
		this.container = container;
		// When WebsiteAuditorStringKey reports a non-zero check flag, construction replaces the
		// static array shared through ToPageData with a new three-element one, which every later
		// reader of that array then sees.
		if(WebsiteAuditorStringKey.getCheckFlag() != 0) {
			decodedStrings = new String[3];
			ToPageData.setDecodedStrings(decodedStrings);
		}
	}

	public PageContainer<LinkResourceSource> getContainer() {
		return container;
	}

	public UnicodeURL getSourceUrl() {
		return sourceUrl;
	}

	public UnicodeURL getTargetUrl() {
		return container.getUrl();
	}

	@Override
	public boolean isTrial() {
		// A container without a resource counts as not trial.
		return container.getResource() != null && container.getResource().isTrial();
	}

	public void setTrial(boolean trial) {
	}
}
