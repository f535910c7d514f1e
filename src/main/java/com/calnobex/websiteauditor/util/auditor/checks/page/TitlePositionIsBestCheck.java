/*
 * Searches the page text for a match of one shared pattern that ignores case, and reports whether
 * any match was found, together with this check, in a TitlePositionResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * checks web page
 * 
 */
public class TitlePositionIsBestCheck extends FactorCheck {

	/**
	 * web site text
	 */
	private String text;

	public TitlePositionIsBestCheck(String text) {
		this.text = text;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		boolean found = matchesTitlePosition(text);
		return new TitlePositionResult(this, found);
	}

	private static boolean matchesTitlePosition(String text) {
		// find succeeds on a match anywhere in the text, not only at its start; DOTALL lets a dot
		// in the pattern span line breaks.
		return titlePattern.matcher(text).find();
	}

	/**
	 * title pattern
	 */
	private final static Pattern titlePattern;

	static {

		titlePattern = Pattern.compile(
				"".intern(),
				Pattern.DOTALL
						| Pattern.CASE_INSENSITIVE);
	}

}
