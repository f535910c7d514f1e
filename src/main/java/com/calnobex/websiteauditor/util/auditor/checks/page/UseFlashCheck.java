/*
 * Reports in a UseFlashResult whether the page text contains a match of one shared pattern,
 * compiled once with the DOTALL and CASE_INSENSITIVE flags.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Use Flash Check
 *
 */
public class UseFlashCheck extends FactorCheck {
	private String text;

	public UseFlashCheck(String text) {
		this.text = text;
	}
	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean matchFlash = matchesFlash(text);
		return new UseFlashResult(matchFlash);
	}
	
	private static boolean matchesFlash(String text) {
		// find looks anywhere in the text, so a single match is enough for true, and letter case
		// is ignored because of the flags.
		return flashPattern.matcher(text).find();
	}

	private final static Pattern flashPattern;

	static {
		flashPattern = Pattern.compile(
				"".intern(),
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	}
}
