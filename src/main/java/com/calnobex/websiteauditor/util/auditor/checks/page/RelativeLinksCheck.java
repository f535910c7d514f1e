/*
 * Collects the distinct local relative links of a page and hands them, as a raw Set, to a
 * RelativeLinksResult. A new URLCollector is built from the stored URL and encoding on every call
 * to check.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.Set;

/**
 * Relative Links Test
 *
 */
public class RelativeLinksCheck extends FactorCheck {

	private UnicodeURL url;
	private String encoding;

	public RelativeLinksCheck(UnicodeURL url, String encoding) {
		this.url = url;
		this.encoding = encoding;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		URLCollector links = new URLCollector(url, encoding);
		// Only unique URLs are taken, so a link repeated on the page appears once in the set.
		Set relative = links.getUniqueUrls(URLCollector.URL_TYPE_LOCAL_RELATIVE);
		return new RelativeLinksResult(relative);
	}
}
