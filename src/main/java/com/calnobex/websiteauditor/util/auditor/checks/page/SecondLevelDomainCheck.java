/*
 * Counts the dots in the URL after StringUtil.removeWWW has processed it, and passes that count,
 * together with this check, to a SecondLevelDomainResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

/**
 * Second Level Domain Check
 *
 */
public class SecondLevelDomainCheck extends FactorCheck {

	private UnicodeURL url;

	public SecondLevelDomainCheck(UnicodeURL url) {
		this.url = url;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		// Despite its name, numberSlash holds the number of '.' characters, not slashes.
		int numberSlash = StringUtil.count(StringUtil.removeWWW(url), '.');
		return new SecondLevelDomainResult(this, numberSlash);
	}
}
