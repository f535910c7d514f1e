/*
 * Fetches the response code for one URL, using a page reader built from the given connection
 * settings, and reports that code in a ResponseCodeResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

public class ResponseCodeCheck extends FactorCheck {

	private UnicodeURL url;
	private ConnectionSettings connectionSettings;

	public ResponseCodeCheck(UnicodeURL url, ConnectionSettings connectionSettings) {
		this.url = url;
		this.connectionSettings = connectionSettings;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		// A new reader comes from createPageReaderForNonSearchEngine on each call rather than
		// being kept in a field, and its int result is passed on unchanged.
		int responseCode = connectionSettings.createPageReaderForNonSearchEngine().getResponseCode(url, false);
		return new ResponseCodeResult(responseCode);
	}
}
