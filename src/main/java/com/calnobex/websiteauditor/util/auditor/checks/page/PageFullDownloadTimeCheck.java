/*
 * Stateless factor check with an empty constructor; check returns null rather than a CheckResult
 * object, so any caller that collects results must tolerate null.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

/**
 *  Page full download time check
 */
public class PageFullDownloadTimeCheck extends FactorCheck {

	public PageFullDownloadTimeCheck() {
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		return null;
	}
	
}
