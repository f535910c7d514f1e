/*
 * Stateless factor check whose no-argument constructor does nothing and whose check method returns
 * null, so code that consumes its result must expect null.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

/**
 * Page full size related test
 *
 */
public class PageFullSizeCheck extends FactorCheck {

	public PageFullSizeCheck() {
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		return null;
	}
	
}
