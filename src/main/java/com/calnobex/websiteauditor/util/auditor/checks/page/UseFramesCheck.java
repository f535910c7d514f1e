/*
 * Reports in a UseFramesResult whether the page text contains a match of one shared pattern,
 * compiled once with the DOTALL and CASE_INSENSITIVE flags.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Use Frames Check
 *
 */
public class UseFramesCheck extends FactorCheck {
	private String text;

	public UseFramesCheck(String text) {
		this.text = text;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean matchFrames = matchesFrames(text);
		return new UseFramesResult(matchFrames);
	}

	private static boolean matchesFrames(String text) {
		return framesPattern.matcher(text).find();
	}

	static {
		// Assigning the final field here, above its declaration, is allowed in Java because it is
		// a simple assignment; reading the field here would not compile.
		framesPattern = Pattern.compile("".intern(), 
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	}
	private final static Pattern framesPattern;
}
