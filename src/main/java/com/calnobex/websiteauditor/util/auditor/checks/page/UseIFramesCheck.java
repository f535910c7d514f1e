/*
 * Reports in a UseIFramesResult whether the page text contains a match of one shared pattern,
 * compiled once with the DOTALL and CASE_INSENSITIVE flags.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Use IFrames Check
 *
 */
public class UseIFramesCheck extends FactorCheck {
	private String text;
	public UseIFramesCheck(String text) {
		this.text = text;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean matchIFrames = matchesIFrames(text);
	     return new UseIFramesResult(matchIFrames);
	}

	private final static Pattern iframesPattern;

	private static boolean matchesIFrames(String text) {
		// find looks anywhere in the text, so a single match is enough for true, and letter case
		// is ignored because of the flags.
		return iframesPattern.matcher(text).find();
	}

	static {
		iframesPattern = Pattern.compile("".intern(), 
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	}
}
