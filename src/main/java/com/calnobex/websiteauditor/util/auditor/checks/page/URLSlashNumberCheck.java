/*
 * Counts the slashes in the path of a URL and reports that count, plus the home page URL from
 * StringUtil.getHomePage, in a URLSlashNumberResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

/**
 *  Counts slash symbol in URL       
 */
public class URLSlashNumberCheck extends FactorCheck {

	private UnicodeURL url;

	public URLSlashNumberCheck(UnicodeURL url) {
		this.url = url;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		// Only the path is scanned, so the slashes of the scheme separator are not counted.
		int numberSlash = StringUtil.count(url.getPath(), '/');
		UnicodeURL homeUrl = StringUtil.getHomePage(url);
		return new URLSlashNumberResult(this, numberSlash, homeUrl);
	}
}
