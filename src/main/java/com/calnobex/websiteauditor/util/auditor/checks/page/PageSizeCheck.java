/*
 * Stateless factor check that uses the default constructor; check returns null, so callers get no
 * CheckResult object from it.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

public class PageSizeCheck extends FactorCheck {

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		return null;
	}
}
