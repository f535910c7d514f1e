package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * RSS use related test(checks if site has an rss ) 
 */
public class RSSUseCheck extends FactorCheck {

	private String url = null;

	public RSSUseCheck(String url) {
		this.url = url;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		boolean matchRSS = matchesRssPattern(url);
		return new RSSUseResult(matchRSS);
	}

	/**
	 * Pattern for checking url
	 */
	private final static Pattern rssPattern;

	/**
	 * check whether the given url matches pattern we want
	 * @param url for checking
	 * @return the result
	 */
	private static boolean matchesRssPattern(String url) {
		return rssPattern.matcher(url).find();
	}

	static {
		rssPattern = Pattern.compile(
				"".intern(),
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	}
}
